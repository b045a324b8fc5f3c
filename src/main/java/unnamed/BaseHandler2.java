/*
 * Action base whose flags come from the runtime type: primary for PositionClickListener, alternate
 * for ShowInvalidAction, never hidden, with a null label.
 */
package unnamed;

public abstract class BaseHandler2 extends ActionBase {
    @Override
    public String getLabel() {
        return null;
    }

    public boolean isAlternate() {
        return this instanceof ShowInvalidAction;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isPrimary() {
        return this instanceof PositionClickListener;
    }

    public void setVisible(boolean val) {
    }
}
