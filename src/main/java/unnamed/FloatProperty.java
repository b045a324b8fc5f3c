package unnamed;

import android.view.View;

/**
 * A float property of a view that an animation drives. kind: 0 alpha, 1 translation x,
 * 2 translation y, 3 scale x, 4 scale y, 5 both scales.
 */
public final class FloatProperty {
    public final int kind;

    public FloatProperty(int kind) {
        this.kind = kind;
    }

    public final void setValue(Object target, float value) {
        View view = (View) target;
        switch (this.kind) {
            case 0:
                view.setAlpha(value);
                break;
            case 1:
                view.setTranslationX(value);
                break;
            case 2:
                view.setTranslationY(value);
                break;
            case 3:
                view.setScaleX(value);
                break;
            case 4:
                view.setScaleY(value);
                break;
            default:
                view.setScaleX(value);
                view.setScaleY(value);
                break;
        }
    }
}
