/*
 * Holds left and top, copied from a holder's itemView. getSpecMode maps some top values to fixed
 * constants.
 */
package unnamed;

import android.view.View;

public final class ViewBounds {
	public int left = 0;
	public int top = 0;
	public ViewBounds(int w, int h) {
		this.left = w;
		this.top = h;
	}
	
	public int getSpecMode() {
		// top is used as a code here. Unlisted values give 0.
		switch (top) {
			case 22:
				// 0x40000000 equals View.MeasureSpec.EXACTLY.
				return 0x40000000;
			
			case 23:
				return 15;
			
			case 42:
				return 16;
			
			case 2:
				return 10;
			
			case 5:
				return 11;
			
			case 29:
				return 12;
		}
		return 0;
	}
	
	public void readFromView(ViewHolder holder) {
		View v = holder.itemView;
		left = v.getLeft();
		top = v.getTop();
		v.getRight();
		v.getBottom();
	}
	
	public void readFromTarget(ViewHolder holder) {
		View v = holder.itemView;
		this.left = v.getLeft();
		this.top = v.getTop();
		v.getRight();
		v.getBottom();
	}
	
	/**
	 * Leaves left and top at 0.
	 */
	public ViewBounds() {}
}
