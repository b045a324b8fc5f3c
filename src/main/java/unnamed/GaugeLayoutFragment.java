/*
 * Editor screen for the orientation, alignment, spacing and margins of a gauge layout.
 * restoreState parses the config JSON from the bundle and resolves it through layoutHelper.
 * onResume and release both rebuild the rows through buildItems, which asks the ViewBuilder for
 * property descriptors and keeps only the margins on the sides the layout is aligned to. When an
 * overlay host is set, release also writes a copy of the config into the overlay page and asks the
 * renderer to update.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class GaugeLayoutFragment extends BaseFragment3 implements Releasable2 {

	public final ViewBuilder layoutEditor;
	public final LayoutEditorFragment listener;
	/**
	 * Null until restoreState reads one; buildItems and release use it without a check, so a
	 * restore must succeed first.
	 */
	public LayoutItem config;
	public String title;
	/**
	 * Optional; when it is null, release only rebuilds the list.
	 */
	public OverlayEditorPresenter overlayHost;
	public final LayerConfig layoutHelper;

	public GaugeLayoutFragment(AppContainer appContainer, ActivityNavigator activityNavigator, LayoutEditorFragment listener) {
		super(appContainer, activityNavigator, listener);
		this.layoutEditor = new ViewBuilder(appContainer, FetchPolicy.VideoOverlay, this);
		FetchPolicy policy = FetchPolicy.VideoOverlay;
		this.layoutHelper = new LayerConfig(appContainer, policy, true);
		this.listener = listener;
	}

	public final void buildItems() {
		ArrayList<ItemModel> views = new ArrayList<ItemModel>();
		LayoutItem layoutItem = this.config;
		this.layoutHelper.getClass();
		// The horizontal-row form of this.config goes to each row as the second property map,
		// while this.config stays the map being edited.
		LayoutItem config = LayerConfig.createHorizontalRow(layoutItem);
		// With the defaults center and bottom, a config with no stored alignment shows only
		// marginBottom among the margins.
		String horizontalAlign = this.config.properties.getString("horizontalAlign", "center");
		String verticalAlign = this.config.properties.getString("verticalAlign", "bottom");
		boolean isLeft = horizontalAlign.equals("left");
		boolean isTop = verticalAlign.equals("top");
		boolean isRight = horizontalAlign.equals("right");
		boolean isBottom = verticalAlign.equals("bottom");
		ViewBuilder viewBuilder = this.layoutEditor;
		viewBuilder.getClass();
		// Each add call appends one descriptor: orientation, the two alignments, spacing, then the
		// four margins, each with its own labels read by string id.
		ArrayList<TextLayoutParams> params = new ArrayList<TextLayoutParams>();
		List<String> valuesList = Arrays.asList("horizontal", "vertical");
		List<String> stringsList = Arrays.asList(((FileStorage) viewBuilder.source).getStringById(4901), ((FileStorage) viewBuilder.source).getStringById(4902));
		viewBuilder.addSpanListElement(params, "orientation", 4900, valuesList, stringsList);
		List<String> valuesList2 = Arrays.asList("left", "center", "right");
		List<String> stringsList2 = Arrays.asList(((FileStorage) viewBuilder.source).getStringById(4904), ((FileStorage) viewBuilder.source).getStringById(4905), ((FileStorage) viewBuilder.source).getStringById(4906));
		viewBuilder.addSpanListElement(params, "horizontalAlign", 4903, valuesList2, stringsList2);
		List<String> valuesList3 = Arrays.asList("top", "center", "bottom");
		List<String> stringsList3 = Arrays.asList(((FileStorage) viewBuilder.source).getStringById(4908), ((FileStorage) viewBuilder.source).getStringById(4909), ((FileStorage) viewBuilder.source).getStringById(4910));
		viewBuilder.addSpanListElement(params, "verticalAlign", 4907, valuesList3, stringsList3);
		// Spacing and each margin are given the bounds 0 to 1000.
		viewBuilder.addArcElement(params, "spacing", 4911, 4912, 0.0f, 1000.0f);
		viewBuilder.addArcElement(params, "marginLeft", 4913, 4917, 0.0f, 1000.0f);
		viewBuilder.addArcElement(params, "marginTop", 4914, 4917, 0.0f, 1000.0f);
		viewBuilder.addArcElement(params, "marginRight", 4915, 4917, 0.0f, 1000.0f);
		viewBuilder.addArcElement(params, "marginBottom", 4916, 4917, 0.0f, 1000.0f);
		// margins only show for the side the layout is aligned to
		Iterator<TextLayoutParams> iterator = params.iterator();
		// Counts only the rows that are added, so indexes stay consecutive after a margin is
		// skipped.
		int i = 0;
		while (iterator.hasNext()) {
			TextLayoutParams param = iterator.next();
			String str = param.familyName;
			boolean addToViews;
			// Example: horizontalAlign right with verticalAlign top keeps marginRight and
			// marginTop and drops marginLeft and marginBottom; center on an axis drops both
			// margins of that axis.
			switch (str) {
				case "marginTop":
					addToViews = isTop;
					break;
				case "marginBottom":
					addToViews = isBottom;
					break;
				case "marginRight":
					addToViews = isRight;
					break;
				case "marginLeft":
					addToViews = isLeft;
					break;
				default:
					addToViews = true;
					break;
			}
			if (addToViews) {
				PropertyMap properties = this.config.properties;
				PropertyMap properties2 = config.properties;
				ItemModel view = this.layoutEditor.createView(this, properties, properties2, param, "layout", null, 0, i++);
				views.add(view);
			}
		}
		setItems(views);
	}

	@Override
	public final void release() {
		if (this.overlayHost != null) {
			// Copies the edited config through layoutHelper into the overlay page and triggers a
			// render update before the list is rebuilt.
			LayoutItem newConfig = this.config.copyWith(this.layoutHelper);
			DashboardLayout overlayState = this.overlayHost.overlay;
			overlayState.putPage(newConfig);
			this.overlayHost.renderer.update(7, 1, 0);
		}
		buildItems();
	}

	@Override
	public final boolean restoreState(CoStateBundle restore, CoStateBundle save) {
		// If nothing is read, any config from an earlier restore is kept; otherwise the new one
		// replaces it after resolving.
		LayoutItem config = (LayoutItem) this.app.getJsonStore().readString(LayoutItem.class, restore.bundle.getString("gaugeLayoutConfig"));
		if (config != null) {
			this.config = config.resolve(this.layoutHelper);
		}
		this.title = restore.bundle.getString("title");
		// False only when no config has been set by this or an earlier restore, which signals the
		// state could not be restored.
		return this.config != null;
	}

	@Override
	public final void onResume() {
		buildItems();
		LayoutEditorFragment listener2 = this.listener;
		if (listener2 != null) {
			// Runs after the rows are rebuilt so the host editor rebinds its buttons against the
			// current list.
			listener2.bindButtons();
		}
	}
}
