// Stand-in written for this project for the CPay SDK's CPayOrder: an order to pay, as the pay screens build it.
package sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

public class CPayOrder {
    private final String reference;
    private final String subject;
    private final String description;
    private final String amount;
    private final String currency;
    private final String vendor;
    private final String notifyUrl;
    private final String callbackUrl;
    private final boolean allowDuplicate;

    public CPayOrder(String reference, String subject, String description, String amount, String currency,
                     String vendor, String notifyUrl, String callbackUrl, boolean allowDuplicate) {
        this.reference = reference;
        this.subject = subject;
        this.description = description;
        this.amount = amount;
        this.currency = currency;
        this.vendor = vendor;
        this.notifyUrl = notifyUrl;
        this.callbackUrl = callbackUrl;
        this.allowDuplicate = allowDuplicate;
    }

    /** The order as JSON. */
    public String toPayload() {
        try {
            return new JSONObject().put("reference", reference).put("subject", subject).put("description", description)
                    .put("amount", amount).put("currency", currency).put("vendor", vendor).put("notifyUrl", notifyUrl)
                    .put("callbackUrl", callbackUrl).put("allowDuplicate", allowDuplicate).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
