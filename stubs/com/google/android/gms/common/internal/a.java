// Stand-in for Play services GmsClient (obfuscated name a): a plain stand-in.
package com.google.android.gms.common.internal;

public abstract class a extends BaseGmsClient {
}
