package unnamed;

import android.database.DataSetObservable;

/**
 * The colour being edited in a colour picker, its hex text, and who to tell when it changes.
 */
public final class ColorModel {
    public int color;
    public String hexString;
    public DataSetObservable listener;
}
