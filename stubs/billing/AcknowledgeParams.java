// Stand-in for the billing library's acknowledge-purchase params.
package billing;

public class AcknowledgeParams {
    public String purchaseToken;

    public AcknowledgeParams(int unused) {
    }
}
