/*
 * Parcelable carrying a client IBinder wrapped in a TaggedHolder. writeToParcel writes the binder
 * as field 2 inside a header block.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ClientBinderParcel extends AbstractParcelable {
	public static final Parcelable.Creator<ClientBinderParcel> CREATOR;
	public final TaggedHolder client;

	static {
		CREATOR = new ParcelableCreator(0);
	}

	public ClientBinderParcel(final IBinder clientBinder) {
		client = new TaggedHolder(ByteWrapper.wrap(clientBinder));
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		// The start position returned here must reach finishHeader after every field is written,
		// so any new field belongs between the two calls.
		final int headerStart = FragmentBase.beginHeader(dest, 20293);
		FragmentBase.writeBinder(dest, 2, ((ViewWrapper)client.value).asBinder());
		FragmentBase.finishHeader(dest, headerStart);
	}
}
