// Stand-in for the billing library's product details query params builder.
package app.ui;

/**
 * b: the product list.
 */
public class t0_2 {
    public Object b;

    public t0_2(androidx.activity.f_2 unused) {
    }
}
