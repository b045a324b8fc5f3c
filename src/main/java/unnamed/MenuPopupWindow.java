package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

/** A popup list of menu items; the pointer hovering its items is told to hoverListener. */
public final class MenuPopupWindow extends PopupHolder {
    /** PopupWindow.setTouchModal, looked up for platforms before it was public; null when absent. */
    public static Method touchModalMethod;

    static {
        try {
            touchModalMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
        } catch (NoSuchMethodException e) {
            touchModalMethod = null;
        }
    }

    public tj1 hoverListener;

    public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ListView2 createListView(Context context, boolean hijackFocus) {
        DropDownMenuListView view = new DropDownMenuListView(context, hijackFocus);
        view.setHoverListener(hoverListener);
        return view;
    }
}
