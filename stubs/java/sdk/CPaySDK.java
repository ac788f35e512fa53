// Stand-in written for this project for the CPay payment service, which cannot run here: every order answers unpaid.
package sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import sdk.interfaces.OrderResponse;
import sdk.models.CPayOrder;
import sdk.models.CPayOrderResult;

public class CPaySDK {
    private static CPaySDK instance;
    private static CPayMode mode;

    public String mToken;

    private CPaySDK() {
    }

    public static synchronized CPaySDK getInstance() {
        if (instance == null) {
            instance = new CPaySDK();
        }
        return instance;
    }

    public static CPaySDK getInstance(Activity activity, String token) {
        CPaySDK sdk = getInstance();
        sdk.mToken = token;
        return sdk;
    }

    public static void setMode(CPayMode payMode) {
        mode = payMode;
    }

    /** No payment can be made here: the callback gets an unpaid result on the main thread. */
    public void requestOrder(CPayOrder order, final OrderResponse<CPayOrderResult> response) {
        final CPayOrderResult result = new CPayOrderResult();
        result.mStatus = "-1";
        result.mMessage = "支付服务不可用";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                response.gotOrderResult(result);
            }
        });
    }

    public void onResume() {
    }
}
