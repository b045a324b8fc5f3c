package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** The image button base of the app's buttons. */
public class CompatImageButton extends ImageButton {
    public CompatImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
