/*
 * Lists one row per live device session plus a trailing footer spacer, reading the sessions from
 * the owning fragment's manager. Binding a session row creates a controller for it, registers it
 * weakly with the manager under the session's config name, notifies the manager and then hands the
 * controller to the row view.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valrinia.app.R;

import java.lang.ref.WeakReference;

public final class LiveDeviceStatusAdapter extends BaseRecyclerAdapter {

    public final LiveDeviceStatusFragment owner;

    public LiveDeviceStatusAdapter(LiveDeviceStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        // One extra position after the sessions holds the footer.
        return ((LiveDeviceManager) owner.manager).sessions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the session count are session rows (type 0); the single last position is
        // the footer (type 1).
        if (position < ((LiveDeviceManager) owner.manager).sessions.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id shifts if sessions are inserted before it.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FrameLayoutPresenter viewHolder = (FrameLayoutPresenter) holder;

        // Holders flagged visible skip binding entirely, so no controller is built for them.
        if (viewHolder.visible) {
            return;
        }

        LiveDeviceStatusGroupView viewGroup = (LiveDeviceStatusGroupView) viewHolder.itemView;
        LiveDeviceManager manager = (LiveDeviceManager) owner.manager;
        DataSession session = manager.sessions.get(position);
        LiveDeviceController controller = new LiveDeviceController(manager, manager.handler, manager.executor, session, manager.settings);
        // Keyed by config name, so binding the same session again replaces the earlier weak
        // reference with the new controller.
        manager.controllers.put(session.config.name, new WeakReference<>(controller));
        manager.notifyChanged();
        viewGroup.setController(controller);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FragmentRef fragment = owner;

        if (viewType == 1) {
            FrameLayout layout = new FrameLayout(fragment.requireContext());
            // The footer spans the full width with a fixed height read from a dimension resource.
            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, fragment.getResources().getDimensionPixelSize(R.dimen.live_device_status_footer)));
            return new FrameLayoutPresenter(layout, true);
        } else {
            LiveDeviceStatusGroupView viewGroup = new LiveDeviceStatusGroupView(fragment.requireContext());
            return new FrameLayoutPresenter(viewGroup, false);
        }
    }
}
