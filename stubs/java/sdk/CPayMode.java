// Stand-in written for this project for the CPay SDK's CPayMode: the payment environment.
package sdk;

public enum CPayMode {
    PROD
}
