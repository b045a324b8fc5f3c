/*
 * Creates views for layout inflation. The create methods build AppCompat widget variants, passing
 * a default style attribute for the auto-complete, button and check box. createView resolves a
 * class by name, caches its two-argument constructor in a static map and instantiates it with
 * constructorArgs.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valrinia.app.R;

import java.lang.reflect.Constructor;

public class ViewInflater {
    /**
     * The (Context, AttributeSet) constructor that createView looks up.
     */
    public static final Class[] CONSTRUCTOR_SIGNATURE = {Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = {android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = {android.R.attr.accessibilityHeading};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = {android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = {android.R.attr.screenReaderFocusable};
    public static final String[] WIDGET_PACKAGES = {"android.widget.", "android.view.", "android.webkit."};
    /**
     * Static, so every instance shares the constructors already found; keyed by the name without
     * its prefix.
     */
    public static final MenuItemMap CONSTRUCTOR_CACHE = new MenuItemMap(0);
    /**
     * createView passes this array as the constructor arguments, so it must hold the Context and
     * AttributeSet first.
     */
    public final Object[] constructorArgs = new Object[2];

    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatAutoCompleteTextView(context, attributeSet, R.attr.autoCompleteTextViewStyle);
    }

    public AppCompatButton createButton(Context context, AttributeSet attributeSet) {
        return new AppCompatButton(context, attributeSet, R.attr.buttonStyle);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new AppCompatCheckBox(context, attributeSet, R.attr.checkboxStyle);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatTextView(context, attributeSet);
    }

    public AppCompatImageView createImageView(Context context, AttributeSet attributeSet) {
        return new AppCompatImageView(context, attributeSet);
    }

    public final View createView(Context context, String str, String str2) {
        MenuItemMap cache = CONSTRUCTOR_CACHE;
        Constructor constructor = (Constructor) cache.get(str);
        try {
            if (constructor == null) {
                // Loaded without initialization through the context's class loader, and asSubclass
                // rejects non-View classes; a null prefix uses the name as given.
                constructor = Class.forName(str2 != null ? str2.concat(str) : str, false, context.getClassLoader()).asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                cache.put(str, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception unused) {
            return null;
        }
    }
}
