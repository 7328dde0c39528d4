/*
 * An immutable title and description pair, both set once by the constructor.
 */
package app.ui2;

/**
 * One row of the upgrade dialog's feature list.
 */
public final class FeatureItem {
    public final String title;
    public final String description;

    public FeatureItem(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
