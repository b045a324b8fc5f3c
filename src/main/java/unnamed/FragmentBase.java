package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import com.valrinia.app.ui.utils.ColorPickerButton;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Base of the list builders and view finders, and the shared static helpers: the writer side of
 * the field-tagged parcels that MiscUtils reads, text binding, colour buttons and a few numbers.
 */
public class FragmentBase {
    /** Fills the builder's list; nothing by default. */
    public void populate() {
    }

    public boolean hasView() {
        return false;
    }

    public View findViewById(int id) {
        return null;
    }

    public boolean isReady() {
        return hasView();
    }

    /** Writes an object header for id (20293 for a whole object) and returns where its data starts. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(-65536 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginHeader(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    public static int beginObject(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    public static int beginVariableData(Parcel parcel, int id) {
        return beginObjectHeader(parcel, id);
    }

    /** Writes the size of the data begun at start into the header before it. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void endHeader(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void endObject(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    public static void finishVariableData(Parcel parcel, int start) {
        finishObjectHeader(parcel, start);
    }

    /** A field header: the size in the high 16 bits, or 0xFFFF there and the size in the next int. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 65535) {
            parcel.writeInt(-65536 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeStrongBinder(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeByteArray(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeTypedList(Parcel parcel, int id, List value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeTypedList(value);
        finishObjectHeader(parcel, start);
    }

    public static void writeList(Parcel parcel, int id, List value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeList(value);
        finishObjectHeader(parcel, start);
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    public static void setTextSafe(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setOptionalText(TextView view, CharSequence text) {
        view.setText(text);
    }

    /** Sets the text and shows the view only while the text is not empty. */
    public static void bindText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static void showText(TextView view, CharSequence text) {
        bindText(view, text);
    }

    /** The text underlined, as the link-like buttons show it. */
    public static SpannableString toSpannable(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        return spannable;
    }

    public static CharSequence formatText(String text) {
        return text == null ? null : toSpannable(text);
    }

    /** Shows the colour model's state on its button. */
    public static void updateListener(ColorPickerButton button, ColorBase model) {
        button.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
        button.setEnabled(model.isEnabled());
        button.setColor(model.getColor());
        button.setChecked(model.isSelectable() && model.isSelected());
        button.setAddIconVisibility(!model.isSelectable());
    }

    /** Shows the model's state and applies its colour on a tap. */
    public static void bindListener(ColorPickerButton button, ColorBase model) {
        button.setOnClickListener(v -> model.applyColor(false));
        updateListener(button, model);
    }

    /** Two values are the same when equal or both NaN. */
    public static boolean sameValue(double a, double b) {
        return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }

    /** The remainder of value over step, taken towards minus infinity (0 <= r < step). */
    public static double remainder(double value, double step) {
        return value - step * Math.floor(value / step);
    }

    /** The base-2 logarithm of a power of two; any other value throws ArithmeticException. */
    public static int log2(int value) {
        if (value <= 0 || (value & (value - 1)) != 0) {
            throw new ArithmeticException("not a power of two: " + value);
        }
        return Integer.numberOfTrailingZeros(value);
    }

    /** The shared background executor. */
    public static Executor getExecutor() {
        return ExecutorHelper.getExecutor();
    }

    /** The file extension of an export of that kind; videos take the container's. */
    public static String getFileExtension(SessionExportType kind, OutputFormat mode) {
        switch (kind) {
            case SessionCsvVersion1:
            case SessionCsvVersion2:
            case SessionCsvVersion3:
            case SessionZ1Analyzer:
                return ".csv";
            case SessionNmea:
                return ".nmea";
            case SessionRcz:
            case BackupRcz:
                return ".rcz";
            case SessionVbo:
                return ".vbo";
            case SessionGpx:
                return ".gpx";
            case SessionOverlaidVideo:
            case SessionStandaloneOverlayVideo:
                return mode == OutputFormat.MOV ? ".mov" : ".mp4";
            case SessionOdsLapList:
                return ".ods";
            case SessionSlkLapList:
                return ".slk";
            default:
                return "";
        }
    }

    /** The file name without its extension. */
    public static String computeHash(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    public static void validate(SessionExportType type) {
        Objects.requireNonNull(type);
    }

    /** The name an export of that kind is shared under. */
    public static String buildName(SessionExportType type, OutputFormat mode) {
        return "session" + getFileExtension(type, mode);
    }
}
