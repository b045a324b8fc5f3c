/*
 * ShapeDrawer subclass that only passes the theme and stroke style to its superclass.
 */
package unnamed;

public final class SourceWrapper extends ShapeDrawer
{
    public SourceWrapper(ThemeResources theme, StrokeStyle varName)
    {
        super(theme, varName);
    }
}
