package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The named colours that a colour row of the gauge editor offers: mapping names each colour as
 * the layouts store it, and value lists the colours in the order the picker shows them. The
 * themed palette, if any, is the dashboard's it serves.
 */
public final class BitmapSource {
    public final ThemedPalette palette;
    public final EnumMapping mapping;
    public final ArrayList<Integer> value = new ArrayList<Integer>();

    public BitmapSource() {
        this(null);
    }

    public BitmapSource(ThemedPalette palette) {
        this.palette = palette;
        LinkedHashMap<Integer, String> names = new LinkedHashMap<Integer, String>();
        names.put(Color.BLACK, "black");
        names.put(Color.WHITE, "white");
        names.put(Color.RED, "red");
        names.put(Color.GREEN, "green");
        names.put(Color.BLUE, "blue");
        this.mapping = new EnumMapping(names, Color.BLACK);
        this.value.addAll(names.keySet());
    }
}
