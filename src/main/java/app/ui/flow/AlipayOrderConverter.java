// Stand-in for the payment presenter that hands an order to the Alipay and UnionPay SDKs. Neither SDK
// can be had here, so startPay starts no SDK and pays nothing: it tells the user the channel is not
// available and leaves the order unpaid. Only the server can report the order paid.
package app.ui.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.jalladex.custom.R;
import com.jalladex.custom.net.entity.AlipayOrder;
import com.jalladex.custom.net.entity.Order;

import util.Logger;

public class AlipayOrderConverter {

    private final Activity activity;

    /**
     * The order, extra and resultHandler would go to the SDKs; this stand-in starts none, so it
     * keeps only the activity for its message.
     */
    public AlipayOrderConverter(Activity activity, Order order, String extra, Handler resultHandler) {
        this.activity = activity;
    }

    /**
     * The order string the Alipay SDK takes: key="value" pairs joined by '&', empty fields left out.
     */
    public static String convert(AlipayOrder alipayOrder) {
        StringBuilder sb = new StringBuilder();
        if (alipayOrder == null) {
            return "";
        }
        append(sb, "partner", alipayOrder.partner);
        append(sb, "seller_id", alipayOrder.seller_id);
        append(sb, "out_trade_no", alipayOrder.out_trade_no);
        append(sb, "subject", alipayOrder.subject);
        append(sb, "body", alipayOrder.body);
        append(sb, "total_fee", alipayOrder.total_fee);
        append(sb, "notify_url", alipayOrder.notify_url);
        append(sb, "service", alipayOrder.service);
        append(sb, "payment_type", alipayOrder.payment_type);
        append(sb, "_input_charset", alipayOrder._input_charset);
        append(sb, "it_b_pay", alipayOrder.it_b_pay);
        append(sb, "return_url", alipayOrder.return_url);
        append(sb, "sign", alipayOrder.sign);
        append(sb, "sign_type", alipayOrder.sign_type);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (StringUtils.isEmpty(value)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append("=\"").append(value).append('"');
    }

    /**
     * payType is "alipay", "alipayApp" or "unionPay" and payInfo the payload for that SDK. No SDK is
     * here: the order stays unpaid and the user is told so.
     */
    public void startPay(String extra, String orderNum, String payType, String payInfo, String amount) {
        Logger.e("AlipayOrderConverter", "startPay " + payType + " order " + orderNum + " amount " + amount
                + " payInfo " + payInfo);
        ToastUtils.show(activity, R.string.order_pay_channel_unavailable);
    }

    /** No SDK was started, so no result comes back for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
