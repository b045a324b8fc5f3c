// Stand-in for Google Play Billing's Purchase: one purchase as the store reports it, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String originalJson;
    public final String signature;
    /** The parsed purchase JSON. */
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.c = new JSONObject(originalJson);
    }

    /** The account identifiers given at purchase time, or null when the purchase has none. */
    public AccountIdentifiers a() {
        String accountId = c.optString("obfuscatedAccountId");
        String profileId = c.optString("obfuscatedProfileId");
        if (accountId.isEmpty() && profileId.isEmpty()) {
            return null;
        }
        return new AccountIdentifiers(accountId.isEmpty() ? null : accountId, profileId.isEmpty() ? null : profileId);
    }
}
