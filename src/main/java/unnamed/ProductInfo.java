package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store describes it, kept as the store's JSON.
 */
public final class ProductInfo {
    public final JSONObject json;

    public ProductInfo(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    /** The one-time purchase offer of the product, or null for a product without one. */
    public Offer getOffer() {
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        return offer != null ? new Offer(offer.optString("offerIdToken", null)) : null;
    }

    public static final class Offer {
        public final String token;

        public Offer(String token) {
            this.token = token;
        }
    }
}
