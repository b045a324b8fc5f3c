/*
 * Builds the row list for a video overlay editor and rebuilds it when event 7 arrives on the
 * owner's renderer channel while resumed. A writable overlay gets rows for the name fields, then
 * for each page a header row, one row per gauge and, for a non-static page, a menu row, then a
 * footer with the final counts. A read-only overlay gets only a plain footer. itemIndex counts
 * every row in order and pageIndex numbers pages from 1. release rebuilds, stops playback and
 * sends event 7 itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public final class VideoOverlayController extends BaseFragment3
    implements Releasable2, ChannelListener
{
    public final OverlayEditorPresenter owner;
    public final ChannelController eventBus;
    public final ViewBuilder overlayBuilder;
    /** Other names of owner, eventBus and app, as the rows and actions read them. */
    public final OverlayEditorPresenter editor, overlay, host;
    public final ChannelController events;
    public final AppContainer appContainer;

    public VideoOverlayController(OverlayEditorPresenter video, ActivityNavigator nav, ScreenHostC host)
    {
        super(video.context, nav, host);
        owner = editor = overlay = this.host = video;
        eventBus = events = video.renderer;
        appContainer = video.context;
        overlayBuilder = new ViewBuilder(video.context, FetchPolicy.VideoOverlay, this);
    }

    public final void buildItems()
    {
        final OverlayEditorPresenter owner1 = owner;
        // With no owner, setItems is not called and the current rows stay.
        if (owner1 == null)
            return;
        final ArrayList viewItems = new ArrayList();
        final DashboardLayout config = owner1.overlay;
        // A null overlay still calls setItems, with an empty list.
        if (config != null)
        {
            if (!config.settings.getBoolean("isReadOnly", false))
            {
                final ArrayList parts = new ArrayList();
                overlayBuilder.addXyElement(parts, "overlayName", 5006, 5007);
                final int size = parts.size();
                int itemIndex = 0;
                int pageIndex = 0;
                // Each part from addXyElement becomes one row, with itemIndex running from 0.
                for (int i = 0; i < size; i++, itemIndex++)
                {
                    final PropertyMap settings = config.settings;
                    viewItems.add(overlayBuilder.createView(this, settings, null, (TextLayoutParams)parts.get(i), "cluster", null, 0, itemIndex));
                }
                final ArrayList pages = config.getPageList();
                final int size1 = pages.size();
                // Worked example: two name parts and one non-static page with three gauges give
                // parts 0 and 1, header 2, gauges 3 to 5, menu 6 and footer 7 with pageIndex 1.
                for (int index = 0; index < size1; )
                {
                    final LayoutItem page = (LayoutItem)pages.get(index);
                    index++;
                    pageIndex++;
                    viewItems.add(new TextElement(this, page, pageIndex, itemIndex));
                    final TreeMap gauges = page.gauges;
                    final int pageNumber = page.pageNumber;
                    final Iterator iterator = gauges.values().iterator();
                    itemIndex++;
                    while (iterator.hasNext())
                    {
                        final Gauge gauge = (Gauge)iterator.next();
                        viewItems.add(new TextElement(this, overlayBuilder, gauge, pageIndex, itemIndex));
                        itemIndex++;
                    }
                    // The static check looks the page up again in config.pages by pageNumber, not
                    // by list position; a null entry gets no menu row.
                    final LayoutItem page1 = (LayoutItem)config.pages.get(pageNumber);
                    if (page1 != null && !page1.properties.getBoolean("isStatic", false))
                    {
                        viewItems.add(new MenuItemHandler(this, pageNumber, pageIndex, itemIndex));
                        itemIndex++;
                    }
                }
                viewItems.add(new FooterItem(this, pageIndex, itemIndex));
            } else
            {
                viewItems.add(new FooterItem(this));
            }
        }
        setItems(viewItems);
    }

    @Override
    public final void release()
    {
        buildItems();
        if (owner == null)
        {
            return;
        } else
        {
            owner.setPlaying(false);
            // Event 7 is the one onChannelEvent answers by rebuilding, so a registered controller
            // may rebuild again here.
            eventBus.dispatch(7, 1, 0);
            return;
        }
    }

    @Override
    public final void onPause()
    {
        eventBus.listeners.unregister(this);
    }

    @Override
    public final void onResume()
    {
        // Registers before rebuilding, so an event 7 sent during or after the rebuild is not
        // missed. onPause undoes this.
        eventBus.listeners.register(this);
        buildItems();
    }

    @Override
    public final boolean onChannelEvent(int msgId, int arg1, int arg2)
    {
        // Only event 7 is handled; any other id returns false without rebuilding.
        if (msgId != 7)
        {
            return false;
        } else
        {
            buildItems();
            return true;
        }
    }
}
