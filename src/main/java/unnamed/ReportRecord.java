/*
 * Holds one finished service call's outcome and timing, fixed at construction, and flattens it
 * into a Parcel. writeToParcel writes all nine fields in declaration order, so a reader must take
 * them back in exactly that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One finished service call, as sent in a telemetry batch. */
public final class ReportRecord implements Parcelable {
    public final int clientId;
    public final int responseCode;
    public final int subCode;
    public final long startTimeMs;
    public final long endTimeMs;
    public final String moduleId;
    public final String entryPoint;
    public final int connectionOptions;
    public final int latencyMs;

    public ReportRecord(int clientId, int responseCode, int subCode, long startTimeMs, long endTimeMs,
                        String moduleId, String entryPoint, int connectionOptions, int latencyMs) {
        this.clientId = clientId;
        this.responseCode = responseCode;
        this.subCode = subCode;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.moduleId = moduleId;
        this.entryPoint = entryPoint;
        this.connectionOptions = connectionOptions;
        this.latencyMs = latencyMs;
    }

    /**
     * Returns 0 because the record carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel's layout: reordering, adding or dropping a field breaks any
     * reader that parses by position.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(clientId);
        out.writeInt(responseCode);
        out.writeInt(subCode);
        out.writeLong(startTimeMs);
        out.writeLong(endTimeMs);
        out.writeString(moduleId);
        out.writeString(entryPoint);
        out.writeInt(connectionOptions);
        out.writeInt(latencyMs);
    }
}
