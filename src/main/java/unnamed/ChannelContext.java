package unnamed;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The lap table: its rows of laps, its column segments, the selection and the text scale, with
 * the binder that fills its cells.
 */
public final class ChannelContext {
    public final AppContainer container;
    public final FileStorage strings;
    public final MediaFormatter formatter;
    public final ChangeCallback listener;
    public final TransferManager transferManager;
    public final int mode;
    public final boolean flag;
    public ChannelRowBinder rowBinder;
    public ChannelCache cache;
    public ValueStack valueStack;
    public ActivityNavigator navigator;
    public ThemeResources theme;
    public InputContentHolder preferences;
    public AppSettings settings;
    public Channel referenceChannel;
    public Channel parentChannel;
    /** The traps that split a lap into sectors, the start first. */
    public ArrayList segments;
    public final TreeSet<Integer> rowSegments = new TreeSet<>();
    public final TreeSet<Integer> columnSegments = new TreeSet<>();
    public int frozenRows;
    /** The selected row; Integer.MAX_VALUE for none. */
    public int selectedIndex = Integer.MAX_VALUE;
    public float textScale = 1.0f;

    public ChannelContext(AppContainer container, FileStorage strings, MediaFormatter formatter, ChangeCallback listener, TransferManager transferManager, int mode, boolean flag) {
        this.container = container;
        this.strings = strings;
        this.formatter = formatter;
        this.listener = listener;
        this.transferManager = transferManager;
        this.mode = mode;
        this.flag = flag;
    }
}
