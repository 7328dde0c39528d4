// Stand-in for the billing library's purchase flow params.
package billing;

import com.google.android.gms.internal.play_billing.w2_2;

import java.util.List;

import params.ProrationParamsHolder;

/**
 * a: the first product names a package; b: account id; c: profile id; d: subscription update;
 * e: product params; f: old-style product list; g: offer personalised by the developer.
 */
public class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public ProrationParamsHolder d;
    public w2_2 e;
    public List f;
    public boolean g;
}
