/*
 * Adapts one of three owners to a spinner choice, picked by kind. getLabels, getSelectedIndex and
 * setSelectedIndex branch alike, so index i of the labels is the entry the other two read or
 * write. Any kind other than 0 and 1 takes the vehicle profile branch. Reading gives -1 when the
 * current value is not among the entries. Writing expects an index into the same list the labels
 * were built from.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice that kind selects: 0 the storage the export queue writes to (an Exporter), 1 the
 * layout of a live gauge page (a GaugePresenter; a menu click moves to the next layout), 3 the
 * type of a vehicle profile entry (a VehicleProfilePresenter).
 */
public final class SpinnerSource extends BaseChoice {
    public final Object owner;
    public final int kind;

    public SpinnerSource(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public List getLabels() {
        ArrayList labels = new ArrayList();
        switch (kind) {
            case 0: {
                // Labels follow the order of listStorageRoots, which getSelectedIndex and
                // setSelectedIndex call again, so that list must not change between calls.
                AppContainer app = ((Exporter) owner).app;
                for (Object root : app.listStorageRoots()) {
                    labels.add(((StorageFolder) root).getLabel(app, true));
                }
                return labels;
            }
            case 1:
                return ((GaugePresenter) owner).bindings.labels;
            default: {
                VehicleProfilePresenter presenter = (VehicleProfilePresenter) owner;
                for (Integer id : presenter.typeIds) {
                    labels.add(presenter.appContainer.fileStorage.formatPattern("", 13, id));
                }
                return labels;
            }
        }
    }

    @Override
    public int getSelectedIndex() {
        switch (kind) {
            case 0: {
                Exporter exporter = (Exporter) owner;
                // The first pending item's location stands for the whole queue; it stays null when
                // nothing is pending.
                String location = null;
                for (Object item : exporter.queue.items) {
                    if (((TransferFile) item).isPending()) {
                        location = ((TransferFile) item).location;
                        break;
                    }
                }
                ArrayList roots = exporter.app.listStorageRoots();
                // An empty root list gives -1 without searching.
                StorageFolder found = roots.isEmpty() ? null : BufferUtil.findStorage(location, roots);
                return found != null ? roots.indexOf(found) : -1;
            }
            case 1: {
                GaugePresenter presenter = (GaugePresenter) owner;
                ItemRegistry registry = presenter.bindings.registry;
                // Falls back to the registry's selectedId when the gauge has no stored layout id;
                // an id missing from registry.ids gives -1.
                return registry.ids.indexOf(presenter.gauge.properties.getInt("liveGaugeLayoutId", registry.selectedId));
            }
            default: {
                VehicleProfilePresenter presenter = (VehicleProfilePresenter) owner;
                return presenter.typeIds.indexOf(presenter.info.typeId);
            }
        }
    }

    @Override
    public void setSelectedIndex(int index) {
        switch (kind) {
            case 0: {
                Exporter exporter = (Exporter) owner;
                String id = ((StorageFolder) exporter.app.listStorageRoots().get(index)).getId();
                // Only pending items move to the chosen root; items in any other state keep their
                // location.
                for (Object item : exporter.queue.items) {
                    if (((TransferFile) item).isPending()) {
                        ((TransferFile) item).location = id;
                    }
                }
                exporter.refresh();
                return;
            }
            case 1: {
                GaugePresenter presenter = (GaugePresenter) owner;
                // The chosen layout id is stored before the gauge is applied again and the layout
                // restored.
                presenter.gauge.settings.putInt("liveGaugeLayoutId", (Integer) presenter.bindings.registry.ids.get(index));
                presenter.applyGauge(presenter.gauge);
                presenter.bindings.restoreLayout();
                return;
            }
            default: {
                VehicleProfilePresenter presenter = (VehicleProfilePresenter) owner;
                presenter.info.typeId = presenter.typeIds.get(index);
                presenter.view.refreshViews();
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Only the storage choice is locked, and only while an export runs; the other kinds are
        // always enabled.
        return kind != 0 || !((Exporter) owner).isExporting();
    }
}
