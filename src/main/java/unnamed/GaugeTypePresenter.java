package unnamed;

import java.util.ArrayList;

/**
 * Presenter of the gauge type dialog: offers the selectable gauge types for one layout slot and
 * hands the picked type back as the result (gaugeType and layoutId).
 */
public final class GaugeTypePresenter extends BaseFragment3 {
    public String title;
    public int layoutId;
    public ArrayList selectableTypes = new ArrayList();

    public GaugeTypePresenter(AppContainer container, ActivityNavigator navigator, GaugeTypeDialogFragment dialog) {
        super(container, navigator, dialog);
    }

    /** One row per selectable type. */
    @Override
    public final void buildItems() {
        ArrayList rows = new ArrayList();
        for (int i = 0; i < selectableTypes.size(); i++) {
            rows.add(new TypedValueNode((String) selectableTypes.get(i), i));
        }
        setItems(rows);
        listener.onDataChanged();
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        title = args.bundle.getString("title");
        layoutId = args.bundle.getInt("layoutId");
        ArrayList types = args.bundle.getStringArrayList("selectableTypes");
        if (types != null) {
            selectableTypes = types;
        }
        return true;
    }

    public final void select(String gaugeType) {
        CoStateBundle result = app.createSaveState();
        result.putString("gaugeType", gaugeType);
        result.putInt("layoutId", layoutId);
        navigator.setActivityResult(result);
        navigator.close();
    }
}
