// Stand-in for the billing library's result base type: the response code of a billing call.
package b1;

/**
 * A billing result as BillingCallbacks sees it. billing.BillingResult is its only kind.
 */
public abstract class e_2 {
    /** Response code: 0 is OK, anything else is a failure. */
    public int b;
}
