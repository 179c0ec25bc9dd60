// Stand-in for the WeChat Open SDK's pay request (PayReq, served only as an AAR): the fields the payment
// screens fill before handing it to payment.PayManager.sendRequest.
package paymodel;

public class PayParams {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
