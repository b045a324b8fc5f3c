package unnamed;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The lap table: a header row, then each session's row followed by its laps; its columns are those
 * of the current page, measured by SegmentLayout. rowBinder fills the cells; the selection and the
 * text scale are kept here.
 */
public final class ChannelContext extends SegmentLayout {
    public final AppContainer container;
    public final FileStorage strings;
    public final MediaFormatter formatter;
    /** Takes the table's clicks, and keeps its settings: the stored choices, relative times, invalid laps shown. */
    public final ChangeCallback settings;
    public final TransferManager transferManager;
    public final int mode;
    public final boolean flag;
    public final ChannelRowBinder rowBinder;
    public final ChannelCache cache;
    public final ValueStack valueStack;
    public ActivityNavigator navigator;
    public final ThemeResources theme;
    /** The lap the others are compared with. */
    public Channel referenceChannel;
    /** The selected lap, or null. */
    public Channel parentChannel;
    /** The traps that split a lap into sectors, the start first (hides SegmentLayout's sizes). */
    public ArrayList segments = new ArrayList();
    /** The table's rows below the header: RaceSession and Channel (lap) items. */
    public final ArrayList rows = new ArrayList();
    public final TreeSet<Integer> rowSegments = new TreeSet<>();
    public final TreeSet<Integer> columnSegments = new TreeSet<>();
    public int frozenRows = 1;
    /** The selected row; Integer.MAX_VALUE for none. */
    public int selectedIndex = Integer.MAX_VALUE;
    public float textScale = 1.0f;
    /** The text scale the columns and rows are measured with. */
    public float scale = 1.0f;
    public ItemBase page;

    public ChannelContext(AppContainer container, FileStorage strings, MediaFormatter formatter, ChangeCallback listener, TransferManager transferManager, int mode, boolean flag) {
        this.container = container;
        this.strings = strings;
        this.formatter = formatter;
        this.settings = listener;
        this.transferManager = transferManager;
        this.mode = mode;
        this.flag = flag;
        this.valueStack = strings;
        this.theme = new ThemeResources(container.appContext, container, FetchPolicy.None);
        this.rowBinder = new ChannelRowBinder(theme, formatter, listener, transferManager, flag);
        this.cache = ChannelCache.create(container.components);
        rowSegments.add(0);
        columnSegments.add(0);
        columnSegments.add(1);
        refresh();
    }

    /** The pages the table offers, the lap summary first. */
    public final ArrayList<ItemBase> getPages() {
        ArrayList<ItemBase> pages = new ArrayList<>();
        pages.add(new LapSummaryPage(this));
        pages.add(new SplitPolicy(this, 0));
        if (segments.size() > 2) {
            pages.add(new SplitPolicy(this, 1));
            pages.add(new SplitPolicy(this, 2));
        }
        return pages;
    }

    /** Shows the page named name (its toString), or the first page when there is none so named. */
    public final void setCurrentPage(String name) {
        ArrayList<ItemBase> pages = getPages();
        page = pages.get(0);
        for (ItemBase p : pages) {
            if (p.toString().equals(name)) {
                page = p;
            }
        }
        updateLayout();
    }

    /**
     * Reads the session's laps, traps and reference lap again, rebuilds the current page and
     * drops the cached cell statistics.
     */
    public final void refresh() {
        Recorder recorder = transferManager.sampleSource.tileRenderer;
        segments = new ArrayList();
        Track2 track = recorder.track;
        for (int i = 0; track != null && i < track.splitCount(); i++) {
            segments.add(track.getSplit(i));
        }
        Object selected = selectedIndex >= frozenRows && selectedIndex - frozenRows < rows.size() ? rows.get(selectedIndex - frozenRows) : null;
        rows.clear();
        boolean invalidVisible = settings.isVisible();
        RaceSession session = null;
        for (Object item : recorder.cache.items) {
            Channel lap = (Channel) item;
            if (lap.hidden || lap.invalid && !invalidVisible) {
                continue;
            }
            RaceSession lapSession = lap.getSession();
            if (lapSession != null && lapSession != session) {
                session = lapSession;
                rows.add(session);
            }
            rows.add(lap);
        }
        referenceChannel = recorder.getCurrent();
        selectedIndex = selected != null ? indexOf(selected) : selectedIndex;
        int row = selectedIndex - frozenRows;
        parentChannel = row >= 0 && row < rows.size() && rows.get(row) instanceof Channel ? (Channel) rows.get(row) : null;
        cache.clear();
        setCurrentPage(page != null ? page.toString() : null);
    }

    /** Takes up textScale: the binder's text sizes and the columns' widths. */
    public final void updateLayout() {
        scale = textScale;
        rowBinder.updateScale(textScale);
        layoutSegments();
    }

    /** The row of item (a lap or a session), Integer.MAX_VALUE when it is not in the table. */
    public final int indexOf(Object item) {
        int i = rows.indexOf(item);
        return i < 0 ? Integer.MAX_VALUE : i + frozenRows;
    }

    public final void release() {
        cache.clear();
        rows.clear();
    }

    @Override
    public final int getItemCount() {
        return page != null ? page.items.size() : 0;
    }

    @Override
    public final int getSpanCount() {
        return frozenRows + rows.size();
    }

    @Override
    public final float getWeight(int row) {
        int id = row < frozenRows ? 1011 : row < getSpanCount() && rows.get(row - frozenRows) instanceof RaceSession ? 1012 : 1013;
        return theme.getScaledDimension(id) * scale;
    }

    /** Binds the cell of column column and row row; a row past the table's rows is left empty. */
    @Override
    public final void drawSegment(OverlayView v, int column, int row) {
        SectionLayout section = page.getColumn(column);
        if (row < frozenRows) {
            section.drawRange(v, row, false, false);
            return;
        }
        if (row >= getSpanCount()) {
            section.drawStart(v, row);
            return;
        }
        Object item = rows.get(row - frozenRows);
        if (item instanceof RaceSession) {
            section.drawEnd(v, (RaceSession) item, row);
        } else {
            section.drawCell(v, (Channel) item, row);
        }
    }

    /** Binds choice choice of column column's chooser, drawn as row row. */
    @Override
    public final void drawSegmentAt(OverlayView v, int column, int row, int choice, boolean selected) {
        page.getColumn(column).drawDecoration(v, row, choice, selected);
    }
}
