// Stand-in for the WeChat Open SDK's API object (IWXAPI, served only as an AAR). There is no WeChat app
// here: it reports WeChat as not installed and sends nothing, so no order is ever paid through it.
package payment;

import paymodel.PayParams;

public class PayManager {

    PayManager() {
    }

    /**
     * Returns false: there is no WeChat app to register with.
     */
    public boolean registerApp(String appId) {
        return false;
    }

    public boolean isAppInstalled() {
        return false;
    }

    /**
     * Sends nothing and returns false, as WeChat does when the app is missing.
     */
    public boolean sendRequest(PayParams params) {
        return false;
    }
}
