package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valrinia.app.ui.session.EditableTextView;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Set;

/**
 * Colors, backgrounds, hashes and text-field binding, mostly under the names its callers use for
 * the MiscUtils helpers that do the work.
 */
public final class ColorUtil {

    /** The profile format versions written for API 31 to 34, and for API 28 to 30. */
    public static final byte[] forApi31 = MiscUtils.DENOISE_BASE_NOISE_CODE;
    public static final byte[] forApi28 = MiscUtils.UNITY_CURVE_CODE;

    private ColorUtil() {
    }

    public static int darken(int color, float factor) {
        return MiscUtils.adjustColorBrightness(color, factor);
    }

    /** The color of a series: theme, slot index, and whether it is the gray reference. */
    public static int getColor(int theme, int index, boolean reference) {
        return MiscUtils.pickTrackColor(theme, index, reference);
    }

    public static int colorFor(int theme, int index, boolean reference) {
        return MiscUtils.pickTrackColor(theme, index, reference);
    }

    public static int seriesColor(int theme, int index, boolean reference) {
        return MiscUtils.pickTrackColor(theme, index, reference);
    }

    public static int pickColor(int theme, int index, boolean reference) {
        return MiscUtils.pickTrackColor(theme, index, reference);
    }

    /** A pressable flat color, pressed darker when darker is set, else lighter. */
    public static Drawable createBackground(int color, boolean darker) {
        return MiscUtils.createColorStateDrawable(color, darker);
    }

    /** A pressable circle, ringed by a stroke of the given width when it is not 0. */
    public static Drawable createBackground(int color, int strokeWidth, boolean darker) {
        return MiscUtils.createOvalStateDrawable(color, strokeWidth, darker);
    }

    public static Drawable makeColorDrawable(int color, int strokeWidth, boolean darker) {
        return MiscUtils.createOvalStateDrawable(color, strokeWidth, darker);
    }

    public static Drawable createCircleBackground(int color, int strokeWidth, boolean darker) {
        return MiscUtils.createOvalStateDrawable(color, strokeWidth, darker);
    }

    /** A pressable rectangle inset top and bottom. */
    public static Drawable createRoundedBackground(int color, int inset) {
        return MiscUtils.createInsetStateDrawable(color, inset);
    }

    public static int mix(int h) {
        return MiscUtils.mixHash(h);
    }

    public static int mixInt(int h) {
        return MiscUtils.mixHash(h);
    }

    public static int mixHash(int h) {
        return MiscUtils.mixHash(h);
    }

    public static int mixString(int h, String s) {
        return MiscUtils.hashCombine(h, s);
    }

    public static int combine(int h, Object o) {
        return MiscUtils.hashCombine(h, o);
    }

    public static int combineHash(int h, long value) {
        return MiscUtils.mixHash(h ^ (int) (value ^ (value >>> 32)));
    }

    public static int hashOf(Object o) {
        return MiscUtils.hashOf(o);
    }

    public static int hash(Object o) {
        return MiscUtils.hashOf(o);
    }

    /** The Set hash code: the sum of the elements' hash codes, null counting 0. */
    public static int setHashCode(Set set) {
        int h = 0;
        for (Object o : set) {
            h += o != null ? o.hashCode() : 0;
        }
        return h;
    }

    public static int getThemeAnimationResId(Context context, int attr) {
        return MiscUtils.getActivityAnimationResource(context, attr);
    }

    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return MiscUtils.mapReadOnlyFile(context, uri);
    }

    public static AudioManager getAudioManager(Context context) {
        return MiscUtils.getAudioManager(context);
    }

    public static long readStartTime(FileInputStream stream) {
        return MiscUtils.readStartTime(stream);
    }

    public static TimeRange findTrailer(FileChannel channel) throws IOException {
        return MiscUtils.findFooter(channel);
    }

    public static IndexedTimestamp findGpsRecord(FileChannel channel, TimeRange trailer) throws IOException {
        return MiscUtils.findTrailerRecord(channel, trailer);
    }

    public static GpmfTrack findGpmfTrack(CharacteristicHolder reader) {
        return MiscUtils.findDjiMetaTrack(reader);
    }

    public static void log(String tag, String format, Object arg) {
        MiscUtils.logDebug(tag, format, arg);
    }

    public static void logError(String tag) {
        Log.e("TRuntime.".concat(tag), "Request failed");
    }

    /**
     * Shows the model's text and input type in the field and hands every edit back to the model.
     */
    public static void bindEditText(EditText view, MediaTrack track) {
        MiscUtils.updateEditText(view, track);
        MiscUtils.applyInputType(view, track);
    }

    public static void bindTextField(EditText view, MediaTrack track) {
        bindEditText(view, track);
    }

    /** Shows the model's text in the field and hands every typed change back to the model. */
    public static void bindTextField(EditableTextView view, final MediaTrack track) {
        MiscUtils.updateEditableTextView(view, track);
        view.editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                track.setName(s.toString());
            }
        });
    }

    public static void bindTextChange(EditText view, MediaTrack track) {
        bindEditText(view, track);
    }

    public static void bindText(EditText view, MediaTrack track) {
        bindEditText(view, track);
    }

    public static void addTextWatcher(EditText view, MediaTrack track) {
        bindEditText(view, track);
    }

    public static void addWatcher(EditText view, MediaTrack track) {
        bindEditText(view, track);
    }

    public static void setTextWatcher(EditText view, MediaTrack track) {
        bindEditText(view, track);
    }

    /** Hands the field's text to the model when the field loses focus. */
    public static void addChangeListener(final EditText view, final MediaTrack track) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                track.setName(view.getText().toString());
            }
        });
    }

    /** Shows the model's current state and text in the field. */
    public static void updateEditText(EditText view, MediaTrack track) {
        MiscUtils.updateEditText(view, track);
    }

    public static void updateText(EditText view, MediaTrack track) {
        MiscUtils.updateEditText(view, track);
    }

    public static void removeTextWatcher(EditText view, MediaTrack track) {
        MiscUtils.updateEditText(view, track);
    }
}
