// Stand-in for the billing library's per-product purchase params.
package billing;

import androidx.appcompat.widget.z_2;

/**
 * The product (a) and offer token (b) taken from the builder's a and b.
 */
public class ProductDetailsParams {
    public final ProductDetails a;
    public final String b;

    public ProductDetailsParams(z_2 builder) {
        a = (ProductDetails) builder.a;
        b = (String) builder.b;
    }
}
