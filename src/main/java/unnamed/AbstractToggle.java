/*
 * Abstract checkable track entry whose subclasses own the checked state; the summary defaults to
 * null.
 */
package unnamed;

public abstract class AbstractToggle extends TrackBase {
    public String getSummary() {
        return null;
    }

    public abstract boolean isChecked();

    public abstract void setChecked(boolean value);
}
