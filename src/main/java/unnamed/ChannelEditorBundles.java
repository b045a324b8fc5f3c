package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** The arguments of the channel editor: the channel as JSON, the PID names in use, whether it may be edited. */
public final class ChannelEditorBundles {
    public static CoStateBundle create(AppContainer app, ObdChannel channel, Collection pidNames, boolean editable) {
        CoStateBundle args = app.createSaveState();
        args.putString("channel", app.getJsonStore().toJson(channel, ObdChannel.class, false));
        args.bundle.putStringArrayList("pidNames", pidNames != null ? new ArrayList(pidNames) : null);
        args.putBoolean("editable", editable);
        return args;
    }
}
