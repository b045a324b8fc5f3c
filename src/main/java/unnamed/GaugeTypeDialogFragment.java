/*
 * Dialog fragment that shows gauge types from a GaugeTypePresenter in a RecyclerView inside an
 * alert dialog, with the presenter's title and a cancel button. createHostController supplies the
 * presenter, and the change callbacks pass refreshes and item positions on to the list adapter.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GaugeTypeDialogFragment extends ResultAwareFragment
    implements SettingsListener
{

    public GaugeTypeDialogFragment()
    {
    }

    public final Dialog onCreateDialog(Bundle bundle)
    {
        restoreState(bundle);
        AlertDialogBuilder builder = new AlertDialogBuilder(s(), com.valrinia.app.R.style.Theme_ValriNia_Dialog);
        // With no presenter, the dialog is created without a view, title or buttons.
        if ((GaugeTypePresenter)presenter != null)
        {
            View view = s().getLayoutInflater().inflate(com.valrinia.app.R.layout.fragment_select_gauge_type, null);
            builder.params.cancelable = true;
            builder.setView(view);
            builder.setTitle(((GaugeTypePresenter)presenter).title);
            builder.setNegativeButton(com.valrinia.app.R.string.alert_cancel_button, null);
            // The adapter is kept in a field so that onDataChanged and onItemChanged can reach it
            // after the dialog is built.
            adapter = new MultiTypeListAdapter(requireContext(), (GaugeTypePresenter)presenter);
            RecyclerView recyclerview = (RecyclerView)view.findViewById(com.valrinia.app.R.id.list);
            recyclerview.setLayoutManager(new LinearLayoutManager());
            recyclerview.setAdapter(adapter);
            if ((GaugeTypePresenter)presenter != null)
                recyclerview.h(new DividerItemDecoration(s()));
        }
        Dialog dialog = builder.create();
        // Taps outside the dialog don't dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void onDataChanged()
    {
        adapter.d();
    }

    public final void onFlagChanged(boolean flag)
    {
    }

    public final PresenterBase createHostController(ActivityNavigator activitynavigator, PresenterBase presenterbase)
    {
        // The presenter receives the shared AppContainer.instance, the navigator and this
        // fragment.
        return new GaugeTypePresenter(AppContainer.instance, activitynavigator, this);
    }

    public final void onItemChanged(int i)
    {
        adapter.e(i);
    }

    public MultiTypeListAdapter adapter;
}
