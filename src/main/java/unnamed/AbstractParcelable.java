/*
 * Parcelable base that fixes describeContents at 0 and leaves writing to subclasses.
 */
package unnamed;

public abstract class AbstractParcelable implements android.os.Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
