/*
 * Looks up three non-public list-view methods by reflection in a static initializer, makes each
 * accessible, and publishes them as constants with a flag that reports whether every lookup
 * succeeded.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/** Hidden AbsListView/AdapterView methods, looked up once through reflection. */
public abstract class AdapterViewReflection {
    public static final Method positionSelectorMethod;

    public static final Method setSelectedPositionIntMethod;

    public static final Method setNextSelectedPositionIntMethod;

    /**
     * True only when all three lookups succeeded; on a failure, the method that failed and any
     * looked up after it stay null, so check this before invoking any of them.
     */
    public static final boolean reflectionReady;

    static {
        Method positionSelector = null;
        Method setSelectedPositionInt = null;
        Method setNextSelectedPositionInt = null;
        boolean hasSuccess;

        try {
            positionSelector = AbsListView.class.getDeclaredMethod("positionSelector", int.class, View.class, boolean.class, float.class, float.class);
            positionSelector.setAccessible(true);

            setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            setSelectedPositionInt.setAccessible(true);

            setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            setNextSelectedPositionInt.setAccessible(true);

            hasSuccess = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            hasSuccess = false;
        }

        // The finals are assigned once from locals because a blank final cannot be assigned both
        // in the try and in the catch.
        positionSelectorMethod = positionSelector;
        setSelectedPositionIntMethod = setSelectedPositionInt;
        setNextSelectedPositionIntMethod = setNextSelectedPositionInt;
        reflectionReady = hasSuccess;
    }
}
