// Stand-in for the billing library's table of fixed results.
package billing;

/**
 * The fixed results the billing client reports. Codes: 0 OK, -1 service disconnected,
 * -2 feature not supported, -3 service timeout, 5 developer error.
 */
public final class BillingErrors {
    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult SERVICE_DISCONNECTED =
            new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT =
            new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED =
            new BillingResult(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED =
            new BillingResult(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED =
            new BillingResult(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_TOKEN_NOT_SUPPORTED =
            new BillingResult(-2, "Client does not support offer id tokens.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED =
            new BillingResult(-2, "Client does not support ProductDetails.");
    public static final BillingResult ACKNOWLEDGE_NOT_SUPPORTED =
            new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult INVALID_PURCHASE_TOKEN =
            new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult INVALID_PRODUCT_TYPE =
            new BillingResult(5, "Invalid product type.");

    private BillingErrors() {
    }
}
