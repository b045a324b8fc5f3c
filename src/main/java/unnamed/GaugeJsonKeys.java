/*
 * Holds the JSON key strings for purchases, live state and live flags, and builds the string map
 * of a licence request from a purchase. Each constant writes its string value, which does not
 * always match the constant's name.
 */
package unnamed;

import java.util.HashMap;

/**
 * The JSON keys of a purchase (ChannelSettings), of the live state (ConfigSettings) and of a live
 * flag (ConfigFlag).
 */
public final class GaugeJsonKeys {
    public static final String FREE_SPEED = "freeSpeed";

    /**
     * These are the keys of a purchase's fields; build writes all of them but KEY_VALID and
     * KEY_ITEMS.
     */
    public static final String KEY_ID = "store";
    public static final String KEY_NAME = "productId";
    public static final String KEY_TITLE = "orderId";
    public static final String KEY_DESCRIPTION = "token";
    public static final String KEY_TYPE = "packageName";
    public static final String KEY_DATA = "accountName";
    public static final String KEY_EXTRA = "accountType";
    public static final String KEY_TIME = "purchaseTime";
    public static final String KEY_ACTIVE = "acknowledged";
    public static final String KEY_VALID = "autoRenewing";
    public static final String KEY_ITEMS = "extras";

    public static final String KEY_STATUS = "status";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_START_TIME = "startTime";
    public static final String KEY_END_TIME = "endTime";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DEVICE_INFO = "deviceInfo";
    public static final String KEY_CHANNEL_SETTINGS = "purchase";
    public static final String KEY_LABEL = "label";
    public static final String KEY_NOTE = "note";
    public static final String KEY_COMMENT = "comment";

    /**
     * These are the keys of one live flag: its code, whether it is enabled, its name and its
     * value.
     */
    public static final String KEY_FLAG_CODE = "code";
    public static final String KEY_FLAG_ENABLED = "enabled";
    public static final String KEY_FLAG_NAME = "name";
    public static final String KEY_FLAG_VALUE = "value";

    /**
     * The parameters of a licence request for a purchase: its fields under their keys, and the
     * tag.
     */
    public static HashMap<String, String> build(ChannelSettings purchase, String tag) {
        // Every value becomes a string: purchaseTime 1500 gives "1500", and acknowledged gives
        // "true" or "false". A null text field is stored as a null value, which HashMap allows.
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_ID, purchase.store);
        params.put(KEY_NAME, purchase.productId);
        params.put(KEY_TITLE, purchase.orderId);
        params.put(KEY_DESCRIPTION, purchase.token);
        params.put(KEY_TYPE, purchase.packageName);
        params.put(KEY_DATA, purchase.accountName);
        params.put(KEY_EXTRA, purchase.accountType);
        params.put(KEY_TIME, Long.toString(purchase.purchaseTime));
        params.put(KEY_ACTIVE, Boolean.toString(purchase.acknowledged));
        // The tag goes under the literal key "tag", which has no constant here.
        params.put("tag", tag);
        return params;
    }
}
