/*
 * Connects a TextView to an emoji filtering helper held by a PrefsEditor delegate. Filter,
 * all-caps and enabled calls are forwarded to that helper cast to EmojiFilterHelper.
 * loadFromAttributes reads the enabled state from the view's styled attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextHelper
{
	public final TextView textView;
	public final PrefsEditor delegate;

	public EmojiTextHelper(TextView textView)
	{
		this.textView = textView;
		this.delegate = new PrefsEditor(textView);
	}

	public final InputFilter[] getFilters(InputFilter[] filters)
	{
		return ((EmojiFilterHelper)this.delegate.helper).getFilters(filters);
	}

	public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr)
	{
		Context context = this.textView.getContext();
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.styleableLabelIds, defStyleAttr, 0);
		boolean s;
		try
		{
			// The attribute at index 14 of the styleable array decides the enabled state. It
			// defaults to true when the attribute is absent.
			s = (a.hasValue(14)) ? a.getBoolean(14, true) : true;
		}
		finally
		{
			// Recycling in finally gives the TypedArray back even when reading it throws.
			a.recycle();
		}
		// The enabled state is applied only after the TypedArray has been released.
		setEnabled(s);
	}

	public final void setAllCapsEnabled(boolean value)
	{
		((EmojiFilterHelper)this.delegate.helper).setAllCaps(value);
	}

	public final void setEnabled(boolean value)
	{
		((EmojiFilterHelper)this.delegate.helper).setEnabled(value);
	}
}
