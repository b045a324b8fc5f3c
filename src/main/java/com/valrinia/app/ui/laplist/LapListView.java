/*
 * Shows a session's laps as a grid whose top and left headers stay in place while the content
 * scrolls under them. Three scroll panes stay aligned because each reports its scroll to
 * onScrollChanged, which mirrors it onto the others. Each grid reports selection moves to
 * onGridScrolled, which copies them to the other two and scrolls the content so the focused cell
 * stays visible. Rows come from the session's lap model: setSession registers this view as its
 * listener, and refreshLaps hands the same items, sectors and selected lap to all three grids.
 * Refreshing is skipped while the view is hidden and is redone when it becomes visible.
 */
package com.valrinia.app.ui.laplist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valrinia.app.AttrIds;
import com.valrinia.app.R;
import com.valrinia.app.ui.utils.ScrollListener;
import com.valrinia.app.ui.utils.TwoDScrollView;
import com.valrinia.model.Lap;
import com.valrinia.model.LongPressListener;
import com.valrinia.model.Segment;
import com.valrinia.model.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The lap list component.
 * 
 * <p>
 * This component is composed of three parts: the left header, the top header and
 * the content. The auxiliary headers are necessary because both the top and
 * left headers have to be shown at every moment, and they need to be aligned
 * with the content during scrolling.
 */
public class LapListView extends FrameLayout implements GridListener, ScrollListener, LongPressListener {

	/**
	 * Left header pane scrolls only vertically and top header pane only horizontally; the content
	 * pane scrolls both ways and drives both headers.
	 */
	private TwoDScrollView leftHeaderScroll;
	private TwoDScrollView topHeaderScroll;
	private TwoDScrollView contentScroll;

	private LapListLeftHeaderView leftHeader;
	private LapListTopHeaderView topHeader;
	private LapListContentView content;

	/**
	 * Session whose lap model this view listens to; null leaves all three grids empty.
	 */
	private Session session;

	private boolean showInvalidLaps;

	/**
	 * Height read from the styled attribute; when set, the left and content panes are sized to the
	 * measured rows instead of their layout heights.
	 */
	private int fixedHeight;

	/**
	 * Last focus rectangle acted on, so the same focus does not trigger another scroll.
	 */
	private Rect lastFocusRect;

	public LapListView(Context context) {
		super(context);
		initView(context, null);
	}

	public LapListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public LapListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * Reads the optional height attribute, inflates the layout, wires every pane and grid back to
	 * this view, then applies the fixed height if one was given.
	 */
	private void initView(Context context, AttributeSet attrs) {
		int newHeight = Integer.MAX_VALUE;
		if (attrs != null) {
			// Index 0 of the attribute set is read as an int; without attributes, or with none
			// given, the Integer.MAX_VALUE default keeps the inflated layout heights.
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.LAP_LIST_VIEW);
			newHeight = a.getInt(0, newHeight);
		}

		// Inflate the layout.
		View view = inflate(context, R.layout.laplist_view, null);
		addView(view);
		topHeaderScroll = (TwoDScrollView) findViewById(R.id.laplist_top_header_scroll);
		// Each pane and grid reports back to this view, which is how the three stay aligned.
		topHeaderScroll.setScrollListener(this);
		leftHeaderScroll = (TwoDScrollView) findViewById(R.id.laplist_left_header_scroll);
		leftHeaderScroll.setScrollListener(this);
		contentScroll = (TwoDScrollView) findViewById(R.id.laplist_content_scroll);
		contentScroll.setScrollListener(this);
		topHeader = (LapListTopHeaderView) findViewById(R.id.laplist_top_header);
		topHeader.setGridListener(this);
		leftHeader = (LapListLeftHeaderView) findViewById(R.id.laplist_left_header);
		leftHeader.setGridListener(this);
		content = (LapListContentView) findViewById(R.id.laplist_content);
		content.setGridListener(this);
		// The content needs rows and columns, the left header only rows and the top header only
		// columns, matching the axis each header shares with the content.
		content.initRows();
		content.initColumns();
		leftHeader.initRows();
		topHeader.initColumns();

		if (newHeight != Integer.MAX_VALUE) {
			fixedHeight = newHeight;
			if (fixedHeight == Integer.MAX_VALUE) {
				ViewGroup.LayoutParams layoutParams = leftHeaderScroll.getLayoutParams();
				layoutParams.height = LayoutParams.FILL_PARENT;
				leftHeaderScroll.setLayoutParams(layoutParams);
				leftHeaderScroll.setVerticalFadingEdgeEnabled(true);
				leftHeaderScroll.setVerticalScrollBarEnabled(true);

				layoutParams = contentScroll.getLayoutParams();
				layoutParams.height = LayoutParams.FILL_PARENT;
				contentScroll.setLayoutParams(layoutParams);
				contentScroll.setVerticalFadingEdgeEnabled(true);
				contentScroll.setVerticalScrollBarEnabled(true);

				requestLayout();
			} else {
				// Both panes get the same measured height so the left header rows line up with the
				// content rows; their scroll bars and fading edges are turned off.
				int dataHeight = content.measureRowsHeight(fixedHeight);
				// Set the left scroll height to match the dataHeight
				ViewGroup.LayoutParams layoutParams = leftHeaderScroll.getLayoutParams();
				layoutParams.height = dataHeight;
				leftHeaderScroll.setLayoutParams(layoutParams);
				leftHeaderScroll.setVerticalFadingEdgeEnabled(false);
				leftHeaderScroll.setVerticalScrollBarEnabled(false);

				// Set the content scroll height to match the dataHeight
				layoutParams = contentScroll.getLayoutParams();
				layoutParams.height = dataHeight;
				contentScroll.setLayoutParams(layoutParams);
				contentScroll.setVerticalFadingEdgeEnabled(false);
				contentScroll.setVerticalScrollBarEnabled(false);

				requestLayout();
			}
		}
	}

	/**
	 * Called by the lap model this view is registered with in setSession.
	 */
	@Override
	public final void onRefresh() {
		refreshLaps();
	}

	/**
	 * Mirrors a scroll from one pane onto the others: a top header move changes only the content's
	 * x, a left header move only its y, and a content move sets the header x and y.
	 */
	@Override
	public final void onScrollChanged(View source, int x, int y) {
		// Prevent a cyclic event invocation.
		topHeaderScroll.setScrollListener(null);
		leftHeaderScroll.setScrollListener(null);
		contentScroll.setScrollListener(null);

		// Listeners are detached first, so the scrollTo calls below do not report back here and
		// loop.
		if (source == topHeaderScroll) {
			contentScroll.scrollTo(x, contentScroll.getScrollY());
		} else if (source == leftHeaderScroll) {
			contentScroll.scrollTo(contentScroll.getScrollX(), y);
		} else if (source == contentScroll) {
			topHeaderScroll.scrollTo(x, 0);
			leftHeaderScroll.scrollTo(0, y);
		}

		topHeaderScroll.setScrollListener(this);
		leftHeaderScroll.setScrollListener(this);
		contentScroll.setScrollListener(this);
	}

	/**
	 * Copies the selection from the grid that moved to the other two, with each header taking only
	 * its own axis, then scrolls the content so the focused cell is fully in view.
	 */
	@Override
	public final void onGridScrolled(LapListGridView grid, int x, int y) {
		if (grid == content) {
			topHeader.selectCell(0, y);
			leftHeader.selectCell(x, 0);
		} else if (grid == topHeader) {
			content.selectCell(x, y);
			leftHeader.selectCell(x, 0);
		} else if (grid == leftHeader) {
			content.selectCell(x, y);
			topHeader.selectCell(0, y);
		}

		Rect focusRect = content.getFocusRect();
		if (focusRect != null && !focusRect.equals(lastFocusRect)) {
			int offsetX = 0;
			// Scrolls by the smallest amount that brings the edge into view, e.g. scrollX 100,
			// width 300: left 80 gives offsetX -20, right 450 gives 450 - 100 - 300 = 50.
			if (focusRect.left < contentScroll.getScrollX())
				offsetX = focusRect.left - contentScroll.getScrollX();
			else if (focusRect.right > contentScroll.getScrollX() + contentScroll.getWidth())
				offsetX = focusRect.right - contentScroll.getScrollX() - contentScroll.getWidth();

			int offsetY = 0;
			if (focusRect.top < contentScroll.getScrollY())
				offsetY = focusRect.top - contentScroll.getScrollY();
			else if (focusRect.bottom > contentScroll.getScrollY() + contentScroll.getHeight())
				offsetY = focusRect.bottom - contentScroll.getScrollY() - contentScroll.getHeight();

			if (offsetX != 0 || offsetY != 0)
				contentScroll.scrollByOffset(offsetX, offsetY);
			// Stored even when no scroll was needed, so an unchanged focus rectangle is skipped
			// next time.
			lastFocusRect = focusRect;
		}
	}

	/**
	 * Sets the lap list highlight mode.
	 */
	public final void setHighlight(DeltaMode highlight) {
		content.setDeltaMode(highlight);
		topHeader.setDeltaMode(highlight);
		leftHeader.setDeltaMode(highlight);
	}

	/**
	 * Sets the lap list filter.
	 */
	public final void setFilter(LapListFilter filter) {
		content.setFilter(filter);
		topHeader.setFilter(filter);
		leftHeader.setFilter(filter);
	}

	/**
	 * Sets the listener for the lap list cell events.
	 */
	public final void setCellListener(CellListener l) {
		content.setCellListener(l);
	}

	/**
	 * Sets the session.
	 * 
	 * @param session the session.
	 */
	public final void setSession(Session session) {
		// Detaches from the old lap model first, so it no longer calls onRefresh on this view.
		if (this.session != null)
			this.session.getLapModel().removeListener(this);
		this.session = session;
		if (this.session != null) {
			this.session.getLapModel().addListener(this);

			refreshLaps();
		} else {
			// With no session the three grids are cleared together so headers and content stay
			// consistent.
			leftHeader.setData(null, null, null);
			topHeader.setData(null, null, null);
			content.setData(null, null, null);
		}
	}

	/**
	 * Sets whether to show invalid laps.
	 * 
	 * @param showInvalidLaps {@code true} to show invalid laps.
	 */
	public final void setShowInvalidLaps(boolean showInvalidLaps) {
		// Rebuilds only on an actual change of the flag.
		if (this.showInvalidLaps != showInvalidLaps) {
			this.showInvalidLaps = showInvalidLaps;
			refreshLaps();
		}
	}

	@Override
	public final void onLongPress() {
		performLongClick();
	}

	/**
	 * Updates the lap list from the session.
	 */
	public final void refreshLaps() {
		// A hidden view skips the rebuild; setVisibility calls this again when the view is shown.
		if (getVisibility() != View.VISIBLE || session == null)
			return;
		boolean showInvalid = showInvalidLaps;

		List<Object> items = new ArrayList<Object>();
		// Collect the rows: the live lap first, then the laps grouped by segment.
		Lap live = session.getLapModel().getLiveLap();
		if (live != null)
			items.add(live);
		// A Segment row is inserted each time the segment differs by reference from the previous
		// kept lap, e.g. laps A(s1), B(s1), C(s2) give [live, s1, A, B, s2, C]; skipped invalid
		// laps add no header.
		Segment lastSession = null;
		for (Lap lap : (List<Lap>) session.getLapModel().getLaps()) {
			if (!showInvalid && lap.isInvalid())
				continue;
			if (lastSession == null || lastSession != lap.getSegment()) {
				lastSession = lap.getSegment();
				items.add(lastSession);
			}
			items.add(lap);
		}
		List sectors = session.getLapModel().getSectors();
		Lap selected = session.getLapModel().getSelectedLap((Lap) null);
		leftHeader.setData(items, sectors, selected);
		topHeader.setData(items, sectors, selected);
		content.setData(items, sectors, selected);
	}

	/**
	 * Catches up on any refresh skipped while hidden.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE)
			refreshLaps();
	}

	/**
	 * The selected row may be a lap or a segment header, so each getter returns null for the other
	 * kind.
	 */
	public final Lap getSelectedLap() {
		Object e = content.getSelectedItem();
		return e instanceof Lap ? (Lap) e : null;
	}

	public final Segment getSelectedSession() {
		Object e = content.getSelectedItem();
		return e instanceof Segment ? (Segment) e : null;
	}

	public final LapListFilter getFilter() {
		return content.getFilter();
	}

	public final DeltaMode getHighlight() {
		return content.getDeltaMode();
	}

}
