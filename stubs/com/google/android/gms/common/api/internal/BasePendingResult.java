// Stand-in for Play services BasePendingResult.
package com.google.android.gms.common.api.internal;

public abstract class BasePendingResult<R> {
}
