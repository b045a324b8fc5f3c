package unnamed;

import java.util.ArrayList;

/**
 * A purchase as the app keeps and reports it: the store, the product bought, the order and
 * purchase token, and the store's extra account identifiers.
 */
public final class ChannelSettings {
    public String store;
    public String productId;
    public String orderId;
    public String token;
    public String packageName;
    public String accountName;
    public String accountType;
    public long purchaseTime;
    public boolean acknowledged;
    public boolean autoRenewing;
    public ArrayList<String> extras;
}
