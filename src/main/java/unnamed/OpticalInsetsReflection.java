/*
 * Resolves Drawable.getOpticalInsets and the public left, top, right and bottom fields of
 * android.graphics.Insets once, when the class loads, and caches them in static fields. Callers
 * check _supported before using the cached members.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class OpticalInsetsReflection
{
    public static Method _method;
    public static Field _fieldLeft;
    public static Field _fieldTop;
    public static Field _fieldRight;
    public static Field _fieldBottom;
    public static boolean _supported;

    static
    {
        Method method = null;
        Field fieldLeft = null, fieldTop = null, fieldRight = null, fieldBottom = null;

        String warning = null;
        try
        {
            // Each lookup can fail with its own exception. Every failure sets warning, which then
            // marks the whole lookup as failed.
            Class insetsCls = Class.forName("android.graphics.Insets");
            method = Drawable.class.getMethod("getOpticalInsets");

            fieldLeft = insetsCls.getField("left");
            fieldTop = insetsCls.getField("top");
            fieldRight = insetsCls.getField("right");
            fieldBottom = insetsCls.getField("bottom");
        }
        catch (NoSuchMethodException e)
        {
            warning = "Unsupported Drawable.getOpticalInsets";
        }
        catch (ClassNotFoundException e)
        {
            warning = "Unsupported Drawable.getOpticalInsets";
        }
        catch (NoSuchFieldException e)
        {
            warning = "Unsupported Drawable.getOpticalInsets";
        }

        // A single failed lookup clears all five members, so partial results are never kept and
        // _supported ends up false.
        if (warning != null)
        {
            method = null;
            fieldLeft = fieldRight = fieldTop = fieldBottom = null;
        }

        OpticalInsetsReflection._method = method;
        OpticalInsetsReflection._fieldLeft = fieldLeft;
        OpticalInsetsReflection._fieldTop = fieldTop;
        OpticalInsetsReflection._fieldRight = fieldRight;
        OpticalInsetsReflection._fieldBottom = fieldBottom;
        OpticalInsetsReflection._supported = warning == null;
    }
}
