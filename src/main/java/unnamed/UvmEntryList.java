/*
 * A Parcelable list of UvmEntry values that can also be written as a JSON array holding one nested
 * array per entry. equals and hashCode treat the list as a set, ignoring order and repeats. The
 * hash comes from a HashSet of the entries, so it matches that equality.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class UvmEntryList extends AbstractParcelable {
    public static final Parcelable.Creator<UvmEntryList> CREATOR = new ParcelCreator(9);
    public final List entries;

    public UvmEntryList(ArrayList entries) {
        this.entries = entries;
    }

    public final JSONArray toJson() {
        try {
            JSONArray array = new JSONArray();
            // A null list encodes as an empty array rather than null.
            if (this.entries == null) {
                return array;
            }
            for (int i = 0; i < this.entries.size(); i++) {
                UvmEntry entry = (UvmEntry) this.entries.get(i);
                JSONArray item = new JSONArray();
                item.put(entry.value);
                item.put(entry.type);
                item.put(entry.value);
                array.put(i, item);
            }
            return array;
        } catch (JSONException e) {
            ThrowHelper.wrapInRuntime("Error encoding UvmEntries to JSON object", e);
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof UvmEntryList)) {
            return false;
        }
        List otherEntries = ((UvmEntryList) other).entries;
        List entries = this.entries;
        // Two null lists are equal and a single null is not; otherwise mutual containsAll makes
        // [a, a, b] equal [b, a].
        if (entries == null && otherEntries == null) {
            return true;
        }
        return entries != null && otherEntries != null && entries.containsAll(otherEntries) && otherEntries.containsAll(entries);
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[1];
        List entries = this.entries;
        // A null list hashes an array holding null, which gives 31.
        values[0] = entries == null ? null : new HashSet(entries);
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // endHeader must receive the value beginHeader returned, with the list written as field 1
        // between them.
        int header = FragmentBase.beginHeader(parcel, 20293);
        FragmentBase.writeList(parcel, 1, this.entries);
        FragmentBase.endHeader(parcel, header);
    }
}
