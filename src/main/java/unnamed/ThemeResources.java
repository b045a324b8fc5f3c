/*
 * Supplies drawing resources for themed views: typefaces and bitmap icons chosen by numeric code,
 * and float dimensions looked up in a table that the constructor fills and multiplied by a device
 * scale. The constructor takes its helpers from an AppContainer, reads night mode from the
 * container's app context to build styleSet, and sets scale once from FeatureRegistry. Unknown
 * codes fall back to a normal typeface, a null icon or a zero dimension.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.valrinia.app.R;

import java.util.HashMap;

public class ThemeResources {

    /**
     * Maps Integer codes to Float values. The keys are boxed ints, so lookups with an int param
     * find them.
     */
    public final HashMap dimensions;
    public final SubtitleDecoderFactory preferences;
    public final MediaFormatter colorScheme;
    public final TaggedHolder styleSet;
    public final FileStorage fileStorage;
    public final ValueStack unitFormat;
    public final Context context;
    /**
     * The multiplier applied by getScaledDimension, set once in the constructor.
     */
    public float scale;
    public float zoom;

    public static TypefaceResult createTypeface(int typeface) {
        // Codes 1, 2, 3, 10, 102 and 202 get bold sans-serif, and every other code gets normal
        // sans-serif. The bold flag is also carried in the result.
        boolean supportsBold = typeface == 1
                || typeface == 2
                || typeface == 3
                || typeface == 10
                || typeface == 102
                || typeface == 202;

        return new TypefaceResult(Typeface.create("sans-serif", supportsBold ? Typeface.BOLD : Typeface.NORMAL), supportsBold);
    }

    public static TypefaceResult getTypeface(int typeface) {
        return createTypeface(typeface);
    }

    /**
     * Maps an icon code to a drawable and decodes a new bitmap on each call. Unmapped codes, such
     * as 0 or 999, return null without touching resources.
     */
    public final AspectSize loadIcon(int icon) {
        int id;

        switch (icon) {
            case 102:
                id = R.drawable.image_gauge_sample;
                break;

            case 201:
                id = R.drawable.maps_finish_marker;
                break;

            case 202:
                id = R.drawable.maps_start_marker;
                break;

            case 203:
                id = R.drawable.maps_split_marker;
                break;

            case 204:
                id = R.drawable.maps_disabled_marker;
                break;

            case 301:
                id = R.drawable.ic_more_vert_white_18dp_normal;
                break;

            case 302:
                id = R.drawable.ic_arrow_drop_down_white_24dp_normal;
                break;

            case 401:
                id = R.drawable.iap_rc_pro;
                break;

            case 402:
                id = R.drawable.iap_pro_upgrade;
                break;

            case 403:
                id = R.drawable.iap_devices;
                break;

            case 404:
                id = R.drawable.iap_analysis;
                break;

            case 501:
                id = R.drawable.sync_point_graph_white_30dp_normal;
                break;

            default:
                id = 0;
                break;
        }

        if (id != 0) {
            return new AspectSize(BitmapFactory.decodeResource(context.getResources(), id));
        }

        return null;
    }

    public final float getDimension(int param) {
        // A missing key, such as 11, yields 0 rather than an exception.
        Float value = (Float) dimensions.get(param);

        if (value == null) {
            value = 0.0f;
        }

        return value;
    }

    public final float getScaledDimension(int param) {
        // For example, code 9 holds 8.0, so with scale 2.0 this returns 16.0.
        return getDimension(param) * scale;
    }

    public final float getFloat(int param) {
        // Same as getScaledDimension: the value is scaled, not raw.
        return getScaledDimension(param);
    }

    public ThemeResources(Context context, AppContainer container, FetchPolicy policy) {
        super();
        preferences = container.eventCounter;
        fileStorage = container.fileStorage;
        // unitFormat and fileStorage refer to the same container object.
        unitFormat = container.fileStorage;
        colorScheme = container.cacheStore;

        // Night mode comes from the container's app context configuration, not from the context
        // passed in.
        boolean isDarkMode = (container.appContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        this.dimensions = new HashMap();
        this.context = context;

        scale = FeatureRegistry.getScale(context);
        zoom = 1.0f;
        styleSet = new TaggedHolder(isDarkMode, policy);

        // These values are unscaled and their codes are grouped by hundreds. Codes not listed,
        // such as 11, read as 0.
        dimensions.put(1, 0.1f);
        dimensions.put(2, 3.0f);
        dimensions.put(3, 0.06f);
        dimensions.put(4, 1.0f);
        dimensions.put(5, 0.13f);
        dimensions.put(6, 2.0f);
        dimensions.put(7, 0.16f);
        dimensions.put(8, 0.14f);
        dimensions.put(9, 8.0f);
        dimensions.put(10, 2.0f);
        dimensions.put(12, 0.82f);
        dimensions.put(13, 6.0f);
        dimensions.put(14, 13.0f);
        dimensions.put(15, 10.0f);
        dimensions.put(16, 8.0f);
        dimensions.put(100, 1.5f);
        dimensions.put(201, 0.75f);
        dimensions.put(202, 13.0f);
        dimensions.put(203, 10.0f);
        dimensions.put(204, 4.0f);
        dimensions.put(205, 10.0f);
        dimensions.put(301, 50.0f);
        dimensions.put(302, 110.0f);
        dimensions.put(401, 1.5f);
        dimensions.put(402, 15.0f);
        dimensions.put(403, 0.75f);
        dimensions.put(404, 13.0f);
        dimensions.put(405, 10.0f);
        dimensions.put(406, 5.0f);
        dimensions.put(501, 0.75f);
        dimensions.put(502, 1.5f);
        dimensions.put(503, 13.0f);
        dimensions.put(601, 2.0f);
        dimensions.put(602, 10.0f);
        dimensions.put(603, 0.4f);
        dimensions.put(604, 13.0f);
        dimensions.put(605, 0.85f);
        dimensions.put(606, 2.0f);
        dimensions.put(701, 50.0f);
        dimensions.put(702, 2.0f);
        dimensions.put(703, 12.0f);
        dimensions.put(704, 2.0f);
        dimensions.put(1001, 4.0f);
        dimensions.put(1002, 18.0f);
        dimensions.put(1003, 14.0f);
        dimensions.put(1004, 12.5f);
        dimensions.put(1005, 11.0f);
        dimensions.put(1006, 60.0f);
        dimensions.put(1007, 90.0f);
        dimensions.put(1008, 200.0f);
        dimensions.put(1009, 75.0f);
        dimensions.put(1010, 140.0f);
        dimensions.put(1011, 42.0f);
        dimensions.put(1012, 42.0f);
        dimensions.put(1013, 42.0f);
        dimensions.put(1014, 2.0f);
        dimensions.put(1015, 8.0f);
    }
}
