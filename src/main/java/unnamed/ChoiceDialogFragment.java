/*
 * Builds the alert dialog for a ChoiceViewModel presenter, taking its title, labels and initial
 * checks from that presenter, and creates such a presenter for the host. Item clicks go to a
 * ChoiceClickListener and the OK button to a ClickDispatcher, both bound to this fragment.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import com.valrinia.app.R;
import java.util.List;

/**
 * A dialog with checkable items, one per channel of the ChoiceViewModel host. Each item starts
 * checked according to that channel's enabled flag.
 */
public class ChoiceDialogFragment extends ResultAwareFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before presenter is read below.
        restoreState(savedInstanceState);
        Context context = getContext();
        AlertDialogBuilder builder = new AlertDialogBuilder(context, R.style.Theme_ValriNia_Dialog);
        ChoiceViewModel vm = (ChoiceViewModel) presenter;
        // With no presenter the dialog is still created, but without a title, buttons or items.
        if (vm != null) {
            AlertDialogParams params = builder.params;
            params.cancelable = true;
            // The title resource depends only on whether rangeEnd equals 2.
            int titleRes = vm.rangeEnd == 2 ? 2618 : 2619;
            String title = vm.context.fileStorage.getString(titleRes);
            builder.setTitle(title);
            int okRes = R.string.alert_ok_button;
            ClickDispatcher dispatcher = new ClickDispatcher(this, 4);
            builder.setPositiveButton(okRes, dispatcher);
            builder.setNegativeButton(R.string.alert_cancel_button, null);
            // Both arrays take the channel count, so label i and checked state i describe the same
            // channel.
            int count = ((ChoiceViewModel) presenter).channels.size();
            String[] items = new String[count];
            boolean[] checked = new boolean[count];
            for (int i = 0; i < count; i++) {
                List channels = ((ChoiceViewModel) presenter).channels;
                Object item = channels.get(i);
                Options opts = (Options) item;
                String label = opts.label;
                items[i] = label;
                ChoiceViewModel vm2 = (ChoiceViewModel) presenter;
                List channels2 = vm2.channels;
                Object item2 = channels2.get(i);
                Options opts2 = (Options) item2;
                boolean enabled = opts2.enabled;
                checked[i] = enabled;
            }
            ChoiceClickListener listener = new ChoiceClickListener(this);
            params.items = items;
            params.adapterDecor = listener;
            params.checkedItems = checked;
            params.isCheckable = true;
        }
        Dialog dialog = builder.create();
        // Outside taps never dismiss the dialog; cancelable is set only when a presenter exists.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Each call creates a new ChoiceViewModel from the app container.
     */
    @Override
    public final PresenterBase createHostController(ActivityNavigator navigator, PresenterBase parent) {
        AppContainer app = AppContainer.instance;
        return new ChoiceViewModel(app, navigator);
    }
}
