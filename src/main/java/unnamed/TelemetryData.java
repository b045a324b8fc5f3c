/*
 * Holds a version and a list of parcelable records and writes them to a Parcel in this order: the
 * version, the record count, then each record through writeParcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A batch of telemetry records, as sent to the telemetry service. */
public final class TelemetryData implements Parcelable {
    public final int version;
    public final List<Parcelable> records;

    public TelemetryData(int version, List<Parcelable> records) {
        this.version = version;
        this.records = records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        // -1 lets a reader tell a null list from an empty one (count 0). For example, two records
        // write 2 and then both records.
        out.writeInt(records == null ? -1 : records.size());
        if (records != null) {
            for (Parcelable record : records) {
                out.writeParcelable(record, flags);
            }
        }
    }
}
