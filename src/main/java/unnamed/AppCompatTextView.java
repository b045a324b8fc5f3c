package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView that ViewInflater creates in place of the platform one. */
public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
