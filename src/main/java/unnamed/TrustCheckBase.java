package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * Base of the certificate-chain checkers and fragment-removal listeners, and the shared helpers
 * that bind a choice to a Spinner and compare values.
 */
public abstract class TrustCheckBase {
    public final int kind;

    public TrustCheckBase(int kind) {
        this.kind = kind;
    }

    /** @return the chain to trust for host; the base trusts the chain as given. */
    public List checkTrusted(String host, List chain) {
        return chain;
    }

    /** A child fragment was removed from the host this listener watches. */
    public void onChildRemoved(FragmentRef fragment) {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean areEqual(Object a, Object b) {
        return equal(a, b);
    }

    public static boolean isSameAccessor(Object a, Object b) {
        return equal(a, b);
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static Parcelable deserialize(byte[] bytes, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return (Parcelable) creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Fills the spinner with the choice's labels, selects its index and reports picks to it. */
    public static void bindSpinner(Context context, Spinner spinner, BaseChoice choice, int itemLayout) {
        ArrayAdapter adapter = new ArrayAdapter(context, itemLayout, new java.util.ArrayList(choice.getLabels()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ItemSelectListener(choice, 2));
        updateSpinner(spinner, choice);
    }

    public static void bindSpinner(Spinner spinner, BaseChoice choice) {
        bindSpinner(spinner.getContext(), spinner, choice, android.R.layout.simple_spinner_item);
    }

    public static void setupSpinner(Context context, Spinner spinner, BaseChoice choice, int itemLayout) {
        bindSpinner(context, spinner, choice, itemLayout);
    }

    public static void bindChoiceSpinner(Context context, Spinner spinner, BaseChoice choice, int itemLayout) {
        bindSpinner(context, spinner, choice, itemLayout);
    }

    public static void bindSpinnerSource(Context context, Spinner spinner, BaseChoice choice) {
        bindSpinner(context, spinner, choice, android.R.layout.simple_spinner_item);
    }

    /** Brings the spinner's labels, selection and enabled state up to date with the choice. */
    public static void updateSpinner(Spinner spinner, BaseChoice choice) {
        ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
        if (adapter != null) {
            List labels = choice.getLabels();
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.addAll(labels);
            adapter.notifyDataSetChanged();
        }
        int index = choice.getSelectedIndex();
        if (index >= 0 && index != spinner.getSelectedItemPosition()) {
            spinner.setSelection(index, false);
        }
        spinner.setEnabled(choice.isEnabled());
    }

    public static void apply(View view, BaseChoice choice) {
        if (view instanceof Spinner) {
            updateSpinner((Spinner) view, choice);
        }
    }
}
