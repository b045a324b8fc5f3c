// Stand-in for Play services' Status: the outcome of a call, a code with an optional message and resolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ConnectionResult;

public final class Status extends unnamed.ApiResult implements unnamed.OperationResult, Parcelable {
    /** The call was interrupted. */
    public static final Status o = new Status(14, null, null, null);
    /** An internal error. */
    public static final Status p = new Status(8, null, null, null);
    /** The call timed out. */
    public static final Status q = new Status(15, null, null, null);
    /** The call was canceled. */
    public static final Status r = new Status(16, null, null, null);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            int code = in.readInt();
            String message = in.readString();
            PendingIntent intent = in.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(in) : null;
            return new Status(code, message, intent, null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    /** The status code; 0 or less is success. */
    public final int j;
    public final String k;
    /** The resolution, or null. */
    public final PendingIntent l;
    public final ConnectionResult m;

    public Status(int code, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.j = code;
        this.k = message;
        this.l = resolution;
        this.m = connectionResult;
    }

    public int getStatusCode() {
        return j;
    }

    public String getStatusMessage() {
        return k;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(j);
        out.writeString(k);
        if (l != null) {
            out.writeInt(1);
            l.writeToParcel(out, flags);
        } else {
            out.writeInt(0);
        }
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + j + ", resolution=" + l + "}";
    }
}
