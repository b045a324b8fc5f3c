package unnamed;

import android.view.View;

import com.valrinia.app.ui.channel.ChannelEditorActivity;

import java.util.HashMap;

/**
 * The buttons of a custom channel row of the vehicle profile screen: kind 0 opens the channel in
 * the editor (its result comes back as request 12), kind 1 deletes it from the profile.
 */
public final class ChannelEntryAction extends ActionBase {
    public final ChannelEntry entry;
    public final int kind;

    public ChannelEntryAction(ChannelEntry entry, int kind) {
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public boolean isVisible() {
        return kind == 0 || !entry.editable;
    }

    @Override
    public final void onClick(View view) {
        VehicleProfileScreen screen = entry.channelManager;
        ObdChannel channel = entry.channel;
        switch (kind) {
            case 0: {
                ActivityNavigator navigator = screen.navigator;
                CoStateBundle args = ChannelEditorBundles.create(screen.app, channel, entry.descriptor.getPidNames(channel.mode, false), entry.editable);
                navigator.startActivityForResult(12, BaseAppCompatActivity.createIntent(navigator.context, args, ChannelEditorActivity.class));
                return;
            }
            default: {
                HashMap channels = (HashMap) entry.descriptor.pidsByMode.get(channel.mode);
                if (channels != null) {
                    channels.remove(channel.channelId);
                }
                screen.buildItems();
                screen.listener.onDataChanged();
                screen.saveProfile();
                screen.registerChannels();
            }
        }
    }
}
