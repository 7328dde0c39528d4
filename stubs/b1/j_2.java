// Stand-in for the billing library's product entry of a product details query.
package b1;

import androidx.appcompat.widget.z_2;

/**
 * a: product id, b: product type, taken from the builder's a and b.
 */
public class j_2 {
    public final String a;
    public final String b;

    public j_2(z_2 builder) {
        a = (String) builder.a;
        b = (String) builder.b;
    }
}
