// Stand-in for the billing library's product details query params.
package b1;

/**
 * a: the product list taken from the builder's b.
 */
public class k_2 {
    public final Object a;

    public k_2(app.ui.t0_2 builder) {
        a = builder.b;
    }
}
