package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The Button that ViewInflater creates in place of the platform one. */
public class AppCompatButton extends Button {
    public AppCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
