/*
 * A ViewHolder over a FrameLayout that also carries a visibility flag, fixed when it is
 * constructed.
 */
package unnamed;

import android.widget.FrameLayout;

public final class FrameLayoutPresenter extends ViewHolder
{
	public final boolean visible;

	public FrameLayoutPresenter(final FrameLayout parent, boolean visible)
	{
		super(parent);
		this.visible = visible;
	}
}
