package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.valrinia.app.ui.pageindicator.TabPageIndicator;

/** One text tab of a TabPageIndicator; no wider than the indicator's tabWidth when it has one. */
public final class TextTabView extends TextView {
    public final TabPageIndicator indicator;
    public int index;

    public TextTabView(TabPageIndicator indicator, Context context) {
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
