/*
 * Receives billing and review results for the main activity. When a setup result has b equal to 0,
 * queryProductDetails asks the activity to query subs and inapp products, then builds a
 * one-product request for a fixed subscription id and sends it to the activity's billingClient.
 * The answer goes to handleProductDetails on a fresh instance, which stores the returned product
 * in the activity and may start the purchase flow. handlePurchases passes each purchase to the
 * activity, and b either completes a review task at once or starts the review dialog activity.
 */
package app.ui2;

import android.content.Intent;
import android.os.Handler;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.w2_2;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import app.ui.t0_2;

import hearingaid.app.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class BillingCallbacks implements r2.a_2 {
    public final MainActivity activity;

    public BillingCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    public final void queryProductDetails(b1.e_2 billingResult) {
        if (billingResult.b == 0) {
            MainActivity activity = this.activity;
            activity.queryProductDetails("subs");
            activity.queryProductDetails("inapp");
            activity.queryProductDetails("subs");
            // The product id string and the type subs are set on productBuilder, which becomes the
            // single element of the request list.
            androidx.appcompat.widget.z_2 productBuilder = new androidx.appcompat.widget.z_2();
            productBuilder.a = "hear_clear_premium_monthly";
            productBuilder.b = "subs";
            b1.j_2 product = new b1.j_2(productBuilder);
            s2.m products = new s2.m(product);
            t0_2 paramsBuilder = new t0_2((androidx.activity.f_2) null);
            // The list built just above holds one product, so this check and the single-type check
            // below pass here; they reject an empty list or mixed product types.
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet uniqueProductTypeSet = new HashSet<>();
            com.google.android.gms.internal.play_billing.o_2 productIterator = products.e_4();
            // Walks the list until cursor.b is true, collecting each product's type;
            // play_pass_subs is left out of the set, so it never counts against the single-type
            // rule.
            while (true) {
                s2.i_2 cursor = (s2.i_2) productIterator;
                if (cursor.b) {
                    break;
                }
                b1.j_2 next = (b1.j_2) cursor.next();
                if (!"play_pass_subs".equals(next.b)) {
                    uniqueProductTypeSet.add(next.b);
                }
            }
            if (uniqueProductTypeSet.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.b = w2_2.k(products);
            b1.k_2 params = new b1.k_2(paramsBuilder);
            b1.b_2 billingClient = activity.billingClient;
            // A new instance around the same activity receives the answer, so handleProductDetails
            // runs on it rather than on this one; both work on the same activity fields.
            BillingCallbacks listener = new BillingCallbacks(activity);
            b1.e_2 error;
            ArrayList productInfoList;
            // When billingClient.a() is false no query is sent: error n_2.j is logged through
            // billingClient.f and handleProductDetails gets an empty list.
            if (!billingClient.a()) {
                androidx.appcompat.widget.z_2 logger = billingClient.f;
                error = b1.n_2.j;
                logger.k(n2.a_2.V0(2, 7, error));
                productInfoList = new ArrayList<>();
            } else {
                // With p set, the query is submitted with a 30000 ms limit and a j_2 fallback; if
                // submission returns null, the result of billingClient.d() is logged and passed on
                // with an empty list.
                if (billingClient.p) {
                    if (billingClient.f(new b1.q_2(billingClient, params, listener, 0), 30000L,
                            new androidx.appcompat.widget.j_2(billingClient, listener, 4), billingClient.c()) == null) {
                        b1.e_2 result = billingClient.d();
                        billingClient.f.k(n2.a_2.V0(25, 7, result));
                        listener.handleProductDetails(result, new ArrayList<>());
                    }
                    // Returning here either way means the final handleProductDetails call below
                    // runs only on the two failure paths.
                    return;
                }
                com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                        "Querying product details is not supported.");
                androidx.appcompat.widget.z_2 logger = billingClient.f;
                error = b1.n_2.o;
                logger.k(n2.a_2.V0(20, 7, error));
                productInfoList = new ArrayList<>();
            }
            listener.handleProductDetails(error, productInfoList);
        }
    }

    @Override
    public final void b(androidx.emoji2.text.t_2 task) {
        // Does nothing unless task.f() is true; the review info taken from the task then decides
        // between completing at once and opening the dialog activity.
        if (task.f()) {
            MainActivity activity = this.activity;
            androidx.appcompat.widget.z_2 reviewManager = activity.resultSink;
            ReviewInfo info = (ReviewInfo) task.d();
            o2.a_2 reviewInfo = (o2.a_2) info;
            androidx.emoji2.text.t_2 flow;
            if (reviewInfo.b) {
                flow = new androidx.emoji2.text.t_2();
                // Completing a task twice throws; this task was just created, so the flag is still
                // false and it is marked done with a null result before its listener is called.
                synchronized (flow.b) {
                    if (flow.a) {
                        throw new IllegalStateException("Task is already complete");
                    }
                    flow.a = true;
                    flow.d = null;
                }
                ((r1.a_2) flow.c).b(flow);
            } else {
                Intent reviewIntent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                reviewIntent.putExtra("confirmation_intent", reviewInfo.a);
                // The dialog activity gets the confirmation intent, the decor view's current
                // system UI visibility flags and a result receiver bound to the handler held in
                // resultSink.
                reviewIntent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                r2.g_2 taskSource = new r2.g_2();
                reviewIntent.putExtra("result_receiver", new o2.b_2((Handler) reviewManager.b, taskSource));
                activity.startActivity(reviewIntent);
                flow = taskSource.a;
            }

            // The a2.c_2 callback holding this instance is attached to whichever task was chosen;
            // on the b path that task is already complete.
            flow.a(new a2.c_2(7, this));
        }

    }

    public final void handleProductDetails(b1.e_2 billingResult, ArrayList arrayList) {
        if (billingResult.b == 0) {
            // Each element overwrites activity.selectedProduct, so after the loop it holds the
            // last product, and an empty list leaves the previous value unchanged.
            Iterator iterator = arrayList.iterator();

            while(iterator.hasNext()) {
                activity.selectedProduct = (b1.h_2) iterator.next();
            }

            // The display refreshes only when activity.purchasePending is set.
            if (activity.purchasePending) {
                MainActivity.launchPurchaseFlow(activity);
            }
        }

    }

    public final void handlePurchases(b1.e_2 billingResult, List purchases) {
        // Ignored unless b is 0 and the list is non-empty; purchases reach activity.handlePurchase
        // one by one in list order.
        if (billingResult.b == 0 && purchases.size() > 0) {
            Iterator iterator = purchases.iterator();

            while(iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                activity.handlePurchase(purchase);
            }
        }

    }
}
