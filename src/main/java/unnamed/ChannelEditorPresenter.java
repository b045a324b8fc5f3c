package unnamed;

import com.valrinia.app.ui.channel.ChannelEditorActivity;

import java.util.ArrayList;

/**
 * Presenter of the OBD channel editor. It edits a copy of the channel handed in by the launch
 * arguments (ChannelEditorBundles): the channel code picked by the three spinners (type, index
 * and group packed into selection), the pid, the header, the response prefix and the equation.
 * Saving hands the edited channel back to the screen that opened the editor.
 */
public final class ChannelEditorPresenter extends PresenterBase {
    public final AppContainer app;
    public final AppContainer context;
    public final ActivityNavigator navigator;
    public final ChannelEditorActivity activity;

    /** The channel's device type, code, pid, header, response prefix and equation. */
    public int channelType;
    public int channelName;
    public long channelId;
    public int baudRate;
    public byte[] parity;
    public String options;
    /** The sample answer the equation is tried on, as hex text. */
    public String channelAddress = "";
    public int originalChannelId;
    public ObdChannel savedChannel;
    public ObdChannel original;
    public ArrayList pidNames;
    /** The packed channel code the spinners show. */
    public int selection;
    public final ArrayList<Integer> primaryIds = new ArrayList<>();
    public final ArrayList<Integer> secondaryIds = new ArrayList<>();
    public final ArrayList<Integer> tertiaryIds = new ArrayList<>();
    public final ArrayList<String> primaryItems = new ArrayList<>();
    public final ArrayList<String> secondaryItems = new ArrayList<>();
    public final ArrayList<String> tertiaryItems = new ArrayList<>();
    public boolean showAll;
    public boolean busy;
    public boolean pendingSave;
    public boolean locked;
    public boolean closing;
    public boolean saving;
    public boolean saved;
    public Object dialog;

    public ChannelEditorPresenter(AppContainer app, ActivityNavigator navigator, ChannelEditorActivity activity) {
        super(12);
        this.app = app;
        this.context = app;
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public final boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        CoStateBundle state = savedState != null ? savedState : args;
        String json = state.bundle.getString("channel");
        if (json == null) {
            return false;
        }
        ObdChannel channel = (ObdChannel) app.getJsonStore().readString(ObdChannel.class, json);
        original = (ObdChannel) app.getJsonStore().readString(ObdChannel.class, args.bundle.getString("channel"));
        pidNames = args.bundle.getStringArrayList("pidNames");
        channelType = channel.deviceType;
        channelName = channel.channelId;
        channelId = channel.pid;
        baudRate = channel.obdHeader;
        parity = channel.responsePrefix;
        options = channel.equation;
        originalChannelId = original.channelId;
        selection = channel.channelId;
        showAll = state.bundle.getBoolean("showAll", false);
        saved = state.bundle.getBoolean("saved", false);
        refreshList();
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle state = app.createSaveState();
        state.putString("channel", app.getJsonStore().toJson(currentChannel(), ObdChannel.class, false));
        state.putBoolean("showAll", showAll);
        state.putBoolean("saved", saved);
        return state;
    }

    public final ObdChannel currentChannel() {
        return new ObdChannel(channelType, channelName, channelId, baudRate, parity, options, original.enabled, original.dataType);
    }

    /** True once the channel has been read from the arguments. */
    public final boolean isReady() {
        return original != null;
    }

    /** True when a channel code is picked. */
    public final boolean hasChannel() {
        return (selection & 0x7fff) != 0;
    }

    /** True when the edited channel differs from the one handed in and has not been saved. */
    public final boolean hasUnsavedChanges() {
        if (original == null || savedChannel != null) {
            return false;
        }
        String now = app.getJsonStore().toJson(currentChannel(), ObdChannel.class, false);
        return !now.equals(app.getJsonStore().toJson(original, ObdChannel.class, false));
    }

    /** Rebuilds the spinners' choices: the picked code's parts, and 0 (none) for the postfixes. */
    public final void refreshList() {
        fill(primaryIds, primaryItems, selection & 0x7fff, false);
        fill(secondaryIds, secondaryItems, BufferUtil.getHigh(selection), true);
        fill(tertiaryIds, tertiaryItems, BufferUtil.getMiddle(selection), true);
        updateView(false);
    }

    public final void fill(ArrayList<Integer> ids, ArrayList<String> items, int picked, boolean withNone) {
        ids.clear();
        if (withNone && picked != 0) {
            ids.add(0);
        }
        ids.add(picked);
        items.clear();
        for (int id : ids) {
            items.add(id == 0 && withNone ? "-" : Integer.toString(id));
        }
    }

    /** The spinners' labels follow the packed selection. */
    public final void refreshLabels() {
        channelName = selection;
    }

    /** The channel code changed: the screen is redrawn, the lists too when byUser is false. */
    public final void notifySelectionChanged(boolean byUser) {
        saved = false;
        if (!byUser) {
            refreshList();
        } else {
            updateView(false);
        }
    }

    /** Redraws the screen, or closes it once the saved channel is handed back. */
    public final void updateView(boolean scroll) {
        if (savedChannel != null) {
            activity.finish();
            return;
        }
        activity.invalidateOptionsMenu();
    }
}
