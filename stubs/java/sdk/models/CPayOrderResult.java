// Stand-in written for this project for the CPay SDK's CPayOrderResult: the outcome of a payment ("0" is paid).
package sdk.models;

public class CPayOrderResult {
    public String mStatus;
    public String mMessage;
    public String mOrderId;
    public String mOrderSpec;
    public String mCurrency;
}
