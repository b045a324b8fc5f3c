/*
 * Implements TickSource by reporting one tick. On reset, it refreshes a View supplied over a
 * binder proxy, held in the holder's RingState, into that state's container.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class NativeViewAdapter implements TickSource
{
    public final Bundle args;
    public final DialogHost holder;

    public NativeViewAdapter(DialogHost holder, final Bundle args)
    {
        this.args = args;
        Objects.requireNonNull(holder);
        this.holder = holder;
    }

    @Override
    public final int getTicks()
    {
        return 1;
    }

    @Override
    public final void reset()
    {
        // holder.state must be a RingState, and getClass() throws NullPointerException if it is
        // null.
        RingState ringState = (RingState) this.holder.state;
        Bundle args = this.args;
        ringState.getClass();

        try
        {
            Bundle bundle = new Bundle();
            // args are copied into a fresh bundle, which is written into the first transaction and
            // then copied back into args after that call.
            FeatureRegistry.copyBundle(args, bundle);
            BinderServiceProxy proxy = (BinderServiceProxy) ringState.proxy;

            Parcel reply;
            Parcel request = proxy.obtainParcel();
            ParcelWriter.writeBundle(request, bundle);
            proxy.transact(request, 2);
            FeatureRegistry.copyBundle(bundle, args);
            request = proxy.obtainParcel();
            // The strong binder is read from the reply before reply.recycle(), because a recycled
            // parcel must not be read.
            reply = proxy.transactForReply(request, 8);
            ViewWrapper viewWrapper = ByteWrapper.wrap(reply.readStrongBinder());
            reply.recycle();
            ringState.view = (View) ByteWrapper.unwrap(viewWrapper);
            ViewGroup container = (ViewGroup) ringState.container;
            // Clearing the container first leaves the new view as its only child.
            container.removeAllViews();
            container.addView((View) ringState.view);
        } catch (RemoteException e)
        {
            // Any RemoteException from either transaction goes to SyncHelper.wrapAndThrow.
            SyncHelper.wrapAndThrow(e);
        }
    }
}
