// Stand-in for Play services' GmsClient (obfuscated name a): a plain stand-in over BaseGmsClient.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Looper;

public abstract class a extends BaseGmsClient {
    public final int serviceId;
    public final unnamed.Request request;

    public a(Context context, Looper looper, int serviceId, unnamed.Request request, Object connectedListener, Object failedListener, int options) {
        super(context, looper);
        this.serviceId = serviceId;
        this.request = request;
        this.p = options;
        if (failedListener != null) {
            this.o = new unnamed.DelegateAdapter(failedListener);
        }
    }
}
