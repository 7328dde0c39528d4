/*
 * Two Robolectric tests call MainActivity's purchase entry points directly on a freshly set-up
 * activity, then check its purchased and purchasePending flags.
 */
package hearingaid.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import billing.BillingErrors;
import com.android.billingclient.api.Purchase;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void onlyAnOkUpdateWithABoughtPurchaseMarksTheAppPurchased() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A non-OK result does not count, even with a purchase attached.
        activity.onPurchasesUpdated(BillingErrors.SERVICE_DISCONNECTED, List.of(new Purchase("{\"purchaseState\":1}")));
        assertFalse(activity.purchased);
        // An OK result whose purchase has another state leaves the app unpaid.
        activity.onPurchasesUpdated(BillingErrors.OK, List.of(new Purchase("{\"purchaseState\":4}")));
        assertFalse(activity.purchased);
        // An OK result with a null list must be tolerated and change nothing.
        activity.onPurchasesUpdated(BillingErrors.OK, null);
        assertFalse(activity.purchased);

        // Only this update, OK with an unacknowledged purchase that carries a token, sets
        // purchased, and it also triggers an acknowledge.
        activity.onPurchasesUpdated(BillingErrors.OK,
                List.of(new Purchase("{\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"token\"}")));
        assertTrue(activity.purchased);
        // The acknowledge goes to the client, which is not connected: failure reason 2, operation 3.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.contains("reason=2, operation=3")));
    }

    @Test
    public void aPurchaseLaunchWithoutProductDetailsReconnectsAndStaysUnpaid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called before any product details are loaded, the launch leaves a purchase pending and
        // does not mark the app as paid.
        MainActivity.launchPurchaseFlow(activity);
        assertTrue(activity.purchasePending);
        assertFalse(activity.purchased);
    }
}
