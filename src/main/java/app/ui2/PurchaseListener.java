package app.ui2;

/**
 * Marks the activity that receives purchase updates.
 */
public interface PurchaseListener {
}
