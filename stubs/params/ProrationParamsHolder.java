// Stand-in for the billing library's subscription update params.
package params;

public class ProrationParamsHolder {
    public Object oldPurchaseToken;
    public int replaceProrationMode;
    public int replacementMode;
    public Object originalExternalTransactionId;

    public ProrationParamsHolder(int unused) {
    }
}
