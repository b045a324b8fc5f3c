package unnamed;

import android.app.Activity;
import android.view.View;

import com.valrinia.app.ui.pageindicator.IconPageIndicator;
import com.valrinia.app.ui.pageindicator.TabPageIndicator;

/**
 * A click action chosen by kind: 2 an export queue row (acts as its overflow button), 3 and 6
 * close the screen, 4 an icon tab and 8 a text tab (select its page); 8 on a video rename task is
 * the rename's OK button.
 */
public final class ClickHandler extends ActionBase implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        if (target instanceof SessionVideoRenameTask) {
            return new ActionHandler2(target, kind).isEnabled();
        }
        return super.isEnabled();
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ((ExportQueueViewHolder) target).overflowButton.performClick();
                break;
            case 3:
            case 6:
                ((Activity) target).finish();
                break;
            case 4:
                ((IconPageIndicator) target).viewPager.setCurrentItem(((IconTabView) view).index);
                break;
            default:
                if (target instanceof SessionVideoRenameTask) {
                    new ActionHandler2(target, kind).onClick(view);
                } else {
                    ((TabPageIndicator) target).viewPager.setCurrentItem(((TextTabView) view).index);
                }
                break;
        }
    }
}
