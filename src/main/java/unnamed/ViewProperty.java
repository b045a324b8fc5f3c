/*
 * Reads, writes and compares one view property through a single interface, with variant choosing
 * the accessor. Variant 1 handles text through ViewAttributes and variant 2 through
 * ViewTextAttributes. Variant 0 and any other value handle a boolean flag through separate
 * ViewAttributes methods.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewProperty extends ViewPropertyBase {
    /**
     * Picks the accessor used by all three methods; values other than 0, 1 and 2 fall to the
     * default branch.
     */
    public final int variant;

    public ViewProperty(final int id, final Class valueType, final int resId, final int flags, final int variant) {
        // The base fields are filled after super(0), so every instance carries its own id, value
        // type, resource id and flags.
        super(0);
        this.variant = variant;
        this.id = id;
        this.valueType = valueType;
        this.resId = resId;
        this.flags = flags;
    }

    @Override
    public final Object readValue(final View view) {
        switch (this.variant) {
            default: {
                return ViewAttributes.readAltFlag(view);
            }
            case 0: {
                return ViewAttributes.readFlag(view);
            }
            case 1: {
                return ViewAttributes.readText(view);
            }
            case 2: {
                return ViewTextAttributes.readText(view);
            }
        }
    }

    @Override
    public final void writeValue(final View view, final Object o) {
        switch (this.variant) {
            default: {
                ViewAttributes.writeAltFlag(view, (Boolean) o);
                return;
            }
            case 0: {
                ViewAttributes.writeFlag(view, (Boolean) o);
                return;
            }
            case 1: {
                ViewAttributes.writeText(view, (CharSequence) o);
                return;
            }
            case 2: {
                ViewTextAttributes.writeText(view, (CharSequence) o);
                return;
            }
        }
    }

    @Override
    public final boolean isDifferent(final Object o, final Object o2) {
        switch (this.variant) {
            default: {
                final Boolean b = (Boolean) o;
                final Boolean b2 = (Boolean) o2;
                return !((b != null && b) == (b2 != null && b2));
            }
            case 1:
            case 2: {
                return !TextUtils.equals((CharSequence) o, (CharSequence) o2);
            }
            case 0: {
                final Boolean b3 = (Boolean) o;
                final Boolean b4 = (Boolean) o2;
                return !((b3 != null && b3) == (b4 != null && b4));
            }
        }
    }
}
