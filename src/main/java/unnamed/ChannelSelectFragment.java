/*
 * Dialog fragment that lets the user pick a channel from a list. The presenter built in
 * createHostController supplies the title and the items. onCreateDialog restores state first and
 * then builds an AlertDialog; the list, title and Cancel button are added only when a presenter
 * exists. SettingsListener callbacks then move or clear the adapter's selection.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinia.app.R;

public class ChannelSelectFragment extends ResultAwareFragment implements SettingsListener {

	/**
	 * Assigned only in onCreateDialog when a presenter exists; the selection callbacks use it
	 * without a null check.
	 */
	public MultiTypeListAdapter channelAdapter;

	@Override
	public final void onFlagChanged(boolean isEnabled) {
	}

	@Override
	public final void onItemChanged(int channelId) {
		channelAdapter.selectItem(channelId);
	}

	@Override
	public final void onDataChanged() {
		channelAdapter.clearSelection();
	}

	@Override
	public final Dialog onCreateDialog(Bundle bundle) {
		// Runs before presenter is read below.
		restoreState(bundle);
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity(), R.style.Theme_ValriNia_Dialog);
		ChannelSelectionPresenter channelSelectionPresenter = (ChannelSelectionPresenter)presenter;
		if (channelSelectionPresenter != null) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_select_channel, null);
			// The dialog can be cancelled with back or the Cancel button, whose null listener just
			// dismisses; touches outside are turned off below.
			builder.params.cancelable = true;
			builder.setView(view);
			builder.setTitle(channelSelectionPresenter.title);
			builder.setNegativeButton(R.string.alert_cancel_button, null);
			channelAdapter = new MultiTypeListAdapter(getContext(), channelSelectionPresenter);
			RecyclerView selectionList = (RecyclerView)view.findViewById(R.id.list);
			selectionList.setLayoutManager(new LinearLayoutManager());
			selectionList.setAdapter(channelAdapter);
			if (channelSelectionPresenter != null) {
				selectionList.addItemDecoration(new DividerItemDecoration(getActivity()));
			}
		}
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public final PresenterBase createHostController(ActivityNavigator t, PresenterBase presenterBase) {
		// The presenterBase argument is ignored; each call builds a fresh presenter from the
		// shared AppContainer instance, passing this fragment.
		return new ChannelSelectionPresenter(AppContainer.instance, t, this);
	}

}
