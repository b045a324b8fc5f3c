package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.valrinia.app.ui.pageindicator.IconPageIndicator;

/** One icon tab of an IconPageIndicator; no wider than the indicator's tabWidth when it has one. */
public final class IconTabView extends ImageView {
    public final IconPageIndicator indicator;
    public int index;

    public IconTabView(IconPageIndicator indicator, Context context) {
        super(context);
        this.indicator = indicator;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = indicator.tabWidth;
        if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
