// Stand-in written for this project for the CPay SDK's OrderResponse: the answer to CPaySDK.requestOrder.
package sdk.interfaces;

public interface OrderResponse<T> {
    void gotOrderResult(T result);
}
