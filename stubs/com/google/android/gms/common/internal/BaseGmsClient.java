// Stand-in for Play services BaseGmsClient: a plain stand-in.
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient {
}
