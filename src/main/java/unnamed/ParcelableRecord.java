/*
 * Immutable record of two required option objects, a label, two flags, a priority and two
 * sub-options that default to empty instances. equals and hashCode use the same eight fields, so
 * equal records share a hash code. writeToParcel writes each field under its own numbered id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableRecord extends AbstractParcelable {
	public static final Parcelable.Creator<ParcelableRecord> CREATOR = new CreatorFactory(19);

	public final PasswordOptions config;

	public final IdTokenOptions session;

	public final String label;

	public final boolean enabled;

	public final int priority;

	public final PasskeyOptions primary;

	public final FlaggedString secondary;

	public final boolean visible;

	public ParcelableRecord(final PasswordOptions config, final IdTokenOptions session, final String label,
		final boolean enabled, final int priority, final PasskeyOptions primary,
		final FlaggedString secondary, final boolean visible) {
		// config and session go through checkNotNull; label is stored as given and may be null.
		Preconditions3.checkNotNull(config);
		this.config = config;
		Preconditions3.checkNotNull(session);
		this.session = session;
		this.label = label;
		this.enabled = enabled;
		this.priority = priority;
		// Null sub-options are replaced with fresh default objects, so primary and secondary are
		// never null after construction.
		this.primary = primary == null ? new PasskeyOptions(null, null, false) : primary;
		this.secondary = secondary == null ? new FlaggedString(null, false) : secondary;
		this.visible = visible;
	}

	@Override
	public final boolean equals(final Object paramObject) {
		boolean isEqual = false;
		// A null argument or any other type fails instanceof and gives false. Object fields are
		// compared with TrustCheckBase.equal and primitives with ==.
		if (paramObject instanceof ParcelableRecord) {
			final ParcelableRecord other = (ParcelableRecord) paramObject;
			if (TrustCheckBase.equal(this.config, other.config)) {
				if (TrustCheckBase.equal(this.session, other.session)) {
					if (TrustCheckBase.equal(this.primary, other.primary)) {
						if (TrustCheckBase.equal(this.secondary, other.secondary)) {
							if (TrustCheckBase.equal(this.label, other.label)) {
								if (this.enabled == other.enabled) {
									final int ownPriority = this.priority;
									final int otherPriority = other.priority;
									if (ownPriority == otherPriority) {
										isEqual = this.visible == other.visible;
									}
								}
							}
						}
					}
				}
			}
		}
		return isEqual;
	}

	@Override
	public final int hashCode() {
		Object[] values = new Object[]{this.config, this.session, this.primary, this.secondary, null, null, null, null};
		values[4] = this.label;
		values[5] = Boolean.valueOf(this.enabled);
		values[6] = Integer.valueOf(this.priority);
		values[7] = Boolean.valueOf(this.visible);
		return Arrays.hashCode(values);
	}

	@Override
	public final void writeToParcel(final Parcel parcel, final int i) {
		// Fields are written between the begin and finish calls with ids 1 to 8, and readers of
		// this layout rely on these ids. Each boolean is written as an int, 0 or 1, after a header
		// announcing 4 bytes; the priority is written the same way.
		int start = FragmentBase.beginVariableData(parcel, 20293);
		FragmentBase.writeParcelable(parcel, 1, this.config, i);
		FragmentBase.writeParcelable(parcel, 2, this.session, i);
		FragmentBase.writeString(parcel, 3, this.label);
		FragmentBase.writeHeader(parcel, 4, 4);
		parcel.writeInt(this.enabled ? 1 : 0);
		FragmentBase.writeHeader(parcel, 5, 4);
		parcel.writeInt(this.priority);
		FragmentBase.writeParcelable(parcel, 6, this.primary, i);
		FragmentBase.writeParcelable(parcel, 7, this.secondary, i);
		FragmentBase.writeHeader(parcel, 8, 4);
		parcel.writeInt(this.visible ? 1 : 0);
		FragmentBase.finishVariableData(parcel, start);
	}
}
