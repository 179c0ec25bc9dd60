// Stand-in for the WeChat Open SDK's factory (WXAPIFactory, served only as an AAR); see PayManager.
package payment;

import android.content.Context;

public final class PayManagerFactory {

    private PayManagerFactory() {
    }

    public static PayManager create(Context context, String appId, boolean checkSignature) {
        return new PayManager();
    }
}
