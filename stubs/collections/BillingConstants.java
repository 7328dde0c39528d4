// Stand-in for a billing library constant read while building purchase params.
package collections;

public final class BillingConstants {
    public static final int MARKER = 0;

    private BillingConstants() {
    }
}
