/*
 * Shows a dialog for editing a gauge from a list. onCreateDialog restores state and inflates a
 * layout whose RecyclerView is fed by a MultiTypeListAdapter over the GaugeDisplayFragment
 * presenter, and adds OK and Cancel buttons. Item and data change callbacks are forwarded to that
 * adapter. createHostController supplies the presenter.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

public class GaugeEditorDialogFragment extends ResultAwareFragment implements Releasable {
    public MultiTypeListAdapter adapter;

    /**
     * Relies on onCreateDialog having built the adapter, which happens only when a presenter
     * exists.
     */
    @Override
    public final void onItemChanged(int index) {
        this.adapter.select(index);
    }

    @Override
    public final void onDataChanged() {
        this.adapter.refresh();
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onFlagChanged(boolean visible) {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), R.style.Theme_ValriNia_Dialog);
        // Without a presenter, the dialog is created with no view, title or buttons.
        if (((GaugeDisplayFragment) this.presenter) != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_gauge_editor_dialog, null);
            builder.params.cancelable = true;
            builder.setView(view);
            builder.setTitle(((GaugeDisplayFragment) this.presenter).title);
            builder.setPositiveButton(R.string.alert_ok_button, new ClickDispatcher(this, 1));
            builder.setNegativeButton(R.string.alert_cancel_button, null);
            this.adapter = new MultiTypeListAdapter(getContext(), (GaugeDisplayFragment) this.presenter);
            RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager());
            list.setAdapter(this.adapter);
            if (((GaugeDisplayFragment) this.presenter) != null) {
                list.h(new DividerItemDecoration(getActivity()));
            }
        }
        Dialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it; the buttons and the back key still can,
        // because the dialog is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final PresenterBase createHostController(ActivityNavigator context, PresenterBase target) {
        return new GaugeDisplayFragment(AppContainer.instance, context, true, this);
    }
}
