/*
 * Restores a channel choice from saved state, keeps it as a list of Options rows plus a range
 * start and end, and writes it back. restoreState must run first: it decodes the saved selection,
 * builds one row per available channel id with a formatted title and an enabled flag, then sorts
 * the rows. saveState calls buildSelection to turn the enabled rows back into a ChannelModel and
 * stores it as JSON under the same key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class ChoiceViewModel extends PresenterBase {

    public final AppContainer context;
    public final ActivityNavigator listener;
    public final ArrayList channels;

    public int rangeStart;
    public int rangeEnd;

    public ChoiceViewModel(AppContainer context, ActivityNavigator listener) {
        super(12);
        this.context = context;
        this.listener = listener;
        channels = new ArrayList();
    }

    @Override
    public final boolean restoreState(CoStateBundle state, CoStateBundle fallback) {
        // The saved selection is read from the fallback bundle when one is given, while the
        // available ids below always come from state.
        ChannelModel selection = (ChannelModel) ((JsonStore) context.components.storage).readString(
                ChannelModel.class, (fallback != null ? fallback : state)
                        .bundle.getString("selectedChannels"));

        // Build the list of choices.
        ArrayList channels = state.bundle.getIntegerArrayList("availableChannels");
        {
            CacheStore cache = context.cacheStore;
            for (int i = 0, size = channels.size(); i < size; i++) {
                int item = (Integer) channels.get(i);
                Options item2 = new Options();
                item2.count = item;
                item2.label = cache.formatTitle(item);
                item2.enabled = selection.channelIds.contains(channels.get(i));
                // Rows are appended and the list is never cleared, so each restoreState call adds
                // a full set of rows.
                this.channels.add(item2);
            }
        }

        rangeStart = selection.deviceType;
        rangeEnd = selection.priority;
        Collections.sort(this.channels, new CameraIdComparator(this, 3));
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle state = context.createSaveState();
        String content = ((JsonStore) context.components.storage).
                toJson(buildSelection(), ChannelModel.class, false);
        state.putString("selectedChannels", content);
        return state;
    }

    public final ChannelModel buildSelection() {
        ArrayList channels = new ArrayList();
        for (int i = 0, size = this.channels.size(); i < size; i++) {
            Options item = (Options) this.channels.get(i);
            if (item.enabled) {
                channels.add(item.count);
            }
        }
        return new ChannelModel(rangeStart, rangeEnd, channels);
    }

}
