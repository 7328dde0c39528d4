// Stand-in for the billing library's subscription offer of a product.
package billing;

public class OfferDetails {
    public String offerToken;
}
