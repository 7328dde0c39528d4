// Stand-in for the billing library's BillingResult: a response code with a debug message.
package billing;

/**
 * Response code (field b, from b1.e_2) and debug message (field c). b() starts a new result
 * to fill in and a() builds a copy of it.
 */
public class BillingResult extends b1.e_2 {
    public String c;

    public BillingResult(int responseCode, String debugMessage) {
        this.b = responseCode;
        this.c = debugMessage;
    }

    public static BillingResult b() {
        return new BillingResult(0, "");
    }

    public BillingResult a() {
        return new BillingResult(b, c);
    }

    @Override
    public String toString() {
        return "BillingResult{code=" + b + ", message=" + c + "}";
    }
}
