package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ImageView that ViewInflater creates in place of the platform one. */
public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
