// Stand-in for Google Play Billing's AccountIdentifiers: the obfuscated account and profile ids of a purchase.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    /** The obfuscated account id. */
    public final Object k;
    /** The obfuscated profile id. */
    public final Object l;

    public AccountIdentifiers(String accountId, String profileId) {
        this.k = accountId;
        this.l = profileId;
    }
}
