/*
 * Performs one of four billing steps, chosen by the type given at construction, on the value
 * passed to apply2. Type 0 stores a connected flag, and type 1 ends the connection. Type 2 ends
 * the connection only if the value is true, and otherwise returns a task already completed with
 * false. Any other type rebuilds the owner's product list from a list of purchases. It creates one
 * ChannelSettings entry per product id, skips purchases whose state is 4, and clears the owner's
 * pending flow once the list is processed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseMapper implements ValueMapper {
    public final int type;
    public final BillingClient owner;

    public PurchaseMapper(BillingClient owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object apply2(Object obj) {
        switch (type) {
            case 0 -> {
                Boolean value = (Boolean) obj;
                this.owner.connected = value;
                return value;
            }
            case 1 -> {
                return this.owner.endConnection();
            }
            case 2 -> {
                BillingClient client = this.owner;
                Boolean value = (Boolean) obj;
                // A false value does not end the connection. The caller gets a task that is
                // already resolved to FALSE instead.
                return value ? client.endConnection() : client.taskSource.forResult(Boolean.FALSE);
            }
            default -> {
                List<Purchase> purchases = (List<Purchase>) obj;
                BillingClient pk = this.owner;
                Context context = pk.context;
                ArrayList products = (ArrayList<ChannelSettings>) pk.products;
                // The product list is cleared even when the purchase list is null, which leaves it
                // empty. In that case the pending flag is not touched.
                products.clear();

                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        JSONObject json = purchase.c;
                        // A purchase with no purchaseState defaults to 1, so it is kept. Only an
                        // explicit state of 4 is skipped.
                        if (json.optInt("purchaseState", 1) == 4) {
                            continue;
                        }

                        ArrayList<String> skus = new ArrayList<>();
                        // The productIds array takes precedence over a single productId. If
                        // neither key is present, the purchase adds no entries.
                        if (json.has("productIds")) {
                            JSONArray arr = json.optJSONArray("productIds");

                            if (arr != null) {
                                for (int i = 0; i < arr.length(); i++) {
                                    skus.add(arr.optString(i));
                                }
                            }

                        } else if (json.has("productId")) {
                            skus.add(json.optString("productId"));
                        }

                        for (String sku : skus) {
                            ChannelSettings item = new ChannelSettings();
                            item.store = "android";
                            item.productId = sku;
                            String orderId = json.optString("orderId");
                            item.orderId = TextUtils.isEmpty(orderId) ? null : orderId;
                            // The token falls back to purchaseToken when no token key exists.
                            // optString also falls back to an empty string when both are missing.
                            item.token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                            item.purchaseTime = json.optLong("purchaseTime");
                            // A purchase with no acknowledged field is treated as acknowledged.
                            item.acknowledged = json.optBoolean("acknowledged", true);
                            item.extras = new ArrayList<>();

                            // Extras hold exactly two values when a() is non-null, and none
                            // otherwise.
                            if (purchase.a() != null) {
                                item.extras.add((String) purchase.a().k);
                                item.extras.add((String) purchase.a().l);
                            }

                            try {
                                // If the package lookup fails, packageName is simply left unset
                                // and the entry is still added.
                                item.packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
                            } catch (Resources.NotFoundException | PackageManager.NameNotFoundException ignored) {
                            }

                            products.add(item);
                        }
                    }

                    pk.flowHandler.pending = false;
                }

                return true;
            }
        }
    }
}
