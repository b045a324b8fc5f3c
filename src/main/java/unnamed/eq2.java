package unnamed;

import android.view.ViewGroup;

/** The layout parameters of a toolbar's children: a the gravity, b the kind (2 for an expanded action view). */
public class eq2 extends ViewGroup.MarginLayoutParams {
    public int a;
    public int b;

    public eq2() {
        super(WRAP_CONTENT, MATCH_PARENT);
        this.a = 8388627;
    }
}
