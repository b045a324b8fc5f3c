/*
 * Connects ActionBase objects to Android views. Each view gets a click listener, and the action's
 * label, enabled state, visibility and alpha are copied onto it. An InfoCircleView paired with an
 * InfoCircleItem also gets big, small and description texts, chosen by the item's kind from the
 * session presenter's data. Alpha changes are animated over 300 ms, and the last target alpha of
 * each view is remembered. Repeated refreshes with an unchanged target therefore do not restart
 * the animation.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrinia.app.ui.session.InfoCircleView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class ViewBinder
{
	/**
	 * Maps each view to the alpha it was last animated toward. The keys are weak, so an entry does
	 * not keep its view reachable.
	 */
	public static final WeakHashMap viewAlphas = new WeakHashMap<>();

	public static void bindClick(View view, ActionBase action)
	{
		view.setOnClickListener(new ActivityClickAction(action, 0));
	}

	/**
	 * Sets the click listener first and then copies the action's current state onto the view.
	 */
	public static void bindAll(View view, ActionBase action)
	{
		bindClick(view, action);
		updateViewState(view, action);
	}

	/** The names other screens bind an action by: binding sets its click and its state. */
	public static void bind(View view, ActionBase action)
	{
		bindAll(view, action);
	}

	public static void bindAction(View view, ActionBase action)
	{
		bindAll(view, action);
	}

	public static void bindActionClick(View view, ActionBase action)
	{
		bindAll(view, action);
	}

	public static void setClickAction(View view, ActionBase action)
	{
		bindAll(view, action);
	}

	/** The names other screens refresh a bound view by. */
	public static void onClick(View view, ActionBase action)
	{
		updateViewState(view, action);
	}

	public static void rebind(View view, ActionBase action)
	{
		updateViewState(view, action);
	}

	public static void updateAction(View view, ActionBase action)
	{
		updateViewState(view, action);
	}

	public static void setLocalizedText(TextView textView, String resId)
	{
		CharSequence s = FragmentBase.formatText(resId);
		textView.setText(s);
	}

	/**
	 * Each call rewrites all three circle texts. A kind with no matching case gets null, which
	 * clears any text left from an earlier call.
	 */
	public static void updateViewState(View view, ActionBase action)
	{
		if (view instanceof InfoCircleView) {
			if (action instanceof InfoCircleItem) {
				InfoCircleView circleView = (InfoCircleView) view;
				InfoCircleItem item = (InfoCircleItem) action;

				String bigText = null;
				// Only kind 4 has a big text: the lap count as a decimal integer.
				switch (item.kind) {
					case 4:
						bigText = Integer.toString(item.presenter.session.sampleSource.tileRenderer.getLapCount());
						break;
				}
				circleView.setBigText(bigText);

				String smallText = null;
				switch (item.kind) {
					case 2: {
						// Kind 2 shows the optimal lap as a timecode, and a NaN lap leaves the
						// small text null.
						double avgAccuracyValue = item.presenter.session.sampleSource.tileRenderer.getOptimalLap();
						if (! Double.isNaN(avgAccuracyValue)) {
							MediaFormatter cacheStore = item.presenter.services.cacheStore;
							smallText = cacheStore.formatTimecode(avgAccuracyValue, 2, false, true, true);
						}
						break;
					}
					case 3: {
						SessionPresenter session = item.presenter;
						// Kind 3 shows the tracked Track2's name. When there is none, it shows
						// string 501 from fileStorage.
						Track2 activeDevice = (Track2) session.session.tracker.tracksByName;
						if (activeDevice != null) {
							smallText = activeDevice.name;
						} else {
							FileStorage fileStorage = session.services.fileStorage;
							smallText = fileStorage.getString(501);
						}
						break;
					}
					case 1: {
						// Kind 1 shows the best lap as a timecode, and NaN leaves the text null.
						double lapTimeValue = item.presenter.session.sampleSource.tileRenderer.getBestLap();
						if (! Double.isNaN(lapTimeValue)) {
							MediaFormatter cacheStore = item.presenter.services.cacheStore;
							smallText = cacheStore.formatTimecode(lapTimeValue, 2, false, true, true);
						}
						break;
					}
					case 5: {
						SessionPresenter session = item.presenter;
						AppContainer services = session.services;
						TransferManager transport1 = session.session;
						double speedMs = transport1.getDistance();
						double speedMsOtherUnit = transport1.getMinValue();
						// Kind 5 starts from an empty string rather than null, so two NaN values
						// leave an empty small text. A newline goes in only when both parts are
						// present.
						smallText = "";
						if (! Double.isNaN(speedMs)) {
							MediaFormatter cacheStore = services.cacheStore;
							smallText += cacheStore.formatMeasure(speedMs, UnitConversions.lookupCode(2), 0, true);
						}
						if (! Double.isNaN(speedMsOtherUnit)) {
							if (!smallText.isEmpty()) {
								smallText += "\n";
							}
							MediaFormatter cacheStore = services.cacheStore;
							smallText += cacheStore.formatDurationCompact(speedMsOtherUnit);
						}
						break;
					}
					case 0: {
						SessionPresenter presenter = item.presenter;
						// Kind 0 shows the count with its plural word, then a file size. For
						// example, sessions of 100 and 50 plus a pending 25 give
						// formatFileSize(175).
						int totalCount = presenter.session.getTotalCount();
						if (totalCount > 0) {
							MediaFormatter cacheStore = presenter.services.cacheStore;
							String filesCountValue = totalCount + " " + cacheStore.formatPlural(40, totalCount) + "\n";
							MediaFormatter cacheStore1 = presenter.services.cacheStore;
							ArrayList items = presenter.session.sessions;
							int size = items.size();
							long totalBytes = 0L;
							for (int i = 0; i < size; i++) {
								totalBytes += ((RaceSession) items.get(i)).getTotalDistance();
							}
							RaceSession currentItem = presenter.session.pendingSession;
							smallText = filesCountValue + cacheStore1.formatFileSize(currentItem != null ? totalBytes + currentItem.getTotalDistance() : totalBytes);
						} else {
							FileStorage fileStorage = presenter.services.fileStorage;
							smallText = fileStorage.getString(505);
						}
						break;
					}
				}
				circleView.setSmallText(smallText);

				String descriptionText = null;
				// Kinds 0 and 3 can leave the description null. default covers every kind not
				// listed, such as 5, with string 504.
				switch (item.kind) {
					case 2:
						descriptionText = item.presenter.services.fileStorage.getString(508);
						break;
					case 3: {
						SessionPresenter session = item.presenter;
						Track2 heading = (Track2) session.session.tracker.tracksByName;
						if (heading != null) {
							descriptionText = session.services.fileStorage.getString(502);
						}
						break;
					}
					case 1:
						descriptionText = item.presenter.services.fileStorage.getString(507);
						break;
					default:
						descriptionText = item.presenter.services.fileStorage.getString(504);
						break;
					case 0:
						SessionPresenter presenter = item.presenter;
						if (presenter.session.getTotalCount() > 0) {
							descriptionText = presenter.services.fileStorage.getString(506);
						}
						break;
					case 4:
						descriptionText = item.presenter.services.fileStorage.getString(503);
						break;
				}
				circleView.setDescriptionText(descriptionText);
			}
		}
		// Only a Button takes the label. A null label leaves the existing text untouched.
		String labelText = action.getLabel();
		if (labelText != null) {
			if (view instanceof Button) {
				((Button) view).setText(labelText);
			}
		}
		view.setEnabled(action.isEnabled());
		// GONE removes a hidden view from layout rather than only making it invisible.
		view.setVisibility(action.isVisible() ? View.VISIBLE : View.GONE);

		final float alphaNow = action.getAlpha();
		// A NaN alpha means the action does not set alpha, so the view's alpha is left alone.
		if (!Float.isNaN(alphaNow)) {
			// Skips the work when this alpha is already the recorded target for the view.
			if (viewAlphas.get(view) == null || ((Float) viewAlphas.get(view)).floatValue() != alphaNow) {
				// The target is recorded only when an animation actually starts. That happens only
				// for a visible action whose alpha differs from the view's current alpha.
				if (view.getAlpha() != alphaNow && action.isVisible()) {
					viewAlphas.put(view, alphaNow);

					// Cancelling first stops a running fade from competing with the new one.
					view.animate().cancel();
					view.animate().alpha(alphaNow).setDuration(300).withEndAction(new MultiTaskRunnable(view, 9));
				}
			}
		}
	}
}
