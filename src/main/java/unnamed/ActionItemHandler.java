/*
 * Runs one action from a gauge's menu, chosen by kind: 0 moves the gauge earlier, 1 moves it
 * later, and any other value deletes it. isEnabled and onClick walk the overlay's pages and each
 * page's gauges in map iteration order with the same search. isEnabled applies the same tests
 * onClick checks before changing anything. A move swaps ids with the neighbouring gauge on the
 * same page; when the gauge is first or last on its page, it is handed to the previous or next
 * page instead. An isStatic property set to true on the gauge, its neighbour or the neighbouring
 * page blocks the change.
 */
package unnamed;

import android.view.View;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

public final class ActionItemHandler extends BaseHandler2 {
    /**
     * Picks the branch in both isEnabled and onClick: 0 earlier, 1 later, anything else delete.
     */
    public final int kind;
    /**
     * Menu entry whose owner is cast to VideoOverlayController and whose payload is cast to Gauge;
     * only the payload's id is used, and the gauges acted on are looked up again in the layout.
     */
    public final TextElement owner;

    public ActionItemHandler(TextElement owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Reports whether the action can run now, computing the same movable or removable test as
     * onClick without touching the layout.
     */
    @Override
    public final boolean isEnabled() {
        switch (this.kind) {
            case 0: {
                // 查找目标仪表，以及同页中的前一个仪表或前一页
                TextElement item = this.owner;
                VideoOverlayController controller = (VideoOverlayController) item.owner;
                int id = ((Gauge) item.payload).id;
                Gauge gauge = null;
                LayoutItem previousPage = null;
                Gauge previousGauge = null;

                // previousGauge is reset on each page, so it only names a gauge on the target's
                // own page. previousPage is set only after a page is exhausted without a hit, so
                // it ends as the page just before the target's page.
                pages:
                for (LayoutItem page : (Collection<LayoutItem>) controller.owner.overlay.pages.values()) {
                    Iterator gaugeItr = page.gauges.values().iterator();
                    previousGauge = null;

                    while (true) {
                        if (!gaugeItr.hasNext()) {
                            previousPage = page;
                            continue pages;
                        }

                        Gauge g = (Gauge) gaugeItr.next();
                        if (g.id == id) {
                            gauge = g;
                            break;
                        }

                        previousGauge = g;
                    }
                    // Reached only from the inner break after the target is found, so the outer
                    // loop stops on the target's page.
                    break;
                }

                boolean enabled = false;
                if (gauge != null) {
                    PropertyMap map = gauge.properties;
                    // A same-page neighbour takes precedence over the previous page. Example: one
                    // page holding gauges 3 and 5. For id 5, previousGauge is 3. For id 3,
                    // previousGauge and previousPage are both null, so the result stays false.
                    if (previousGauge != null) {
                        enabled = !map.getBoolean("isStatic", false) && !previousGauge.properties.getBoolean("isStatic", false);
                    } else if (previousPage != null) {
                        enabled = !map.getBoolean("isStatic", false) && !previousPage.properties.getBoolean("isStatic", false);
                    }
                }

                return enabled;
            }
            case 1: {
                // 查找目标仪表，以及同页中的后一个仪表或后一页
                TextElement item = this.owner;
                VideoOverlayController controller = (VideoOverlayController) item.owner;
                int id = ((Gauge) item.payload).id;
                Iterator pageitr = controller.owner.overlay.pages.values().iterator();
                LayoutItem nextPage = null;
                Gauge gauge = null;
                Gauge nextGauge;

                // Once the target is seen, the next gauge read on the same page ends the search as
                // nextGauge. If the page runs out first, the next page fetched becomes nextPage.
                // If no pages remain, both stay null.
                search:
                while (true) {
                    if (!pageitr.hasNext()) {
                        nextGauge = null;
                        break;
                    }

                    LayoutItem pageLayout = (LayoutItem) pageitr.next();
                    // The target was last on the previous page, so this page is its successor;
                    // nextGauge is cleared because it still holds that page's last gauge.
                    if (gauge != null) {
                        nextGauge = null;
                        nextPage = pageLayout;
                        break;
                    }

                    Iterator gaugeItr = pageLayout.gauges.values().iterator();

                    while (gaugeItr.hasNext()) {
                        nextGauge = (Gauge) gaugeItr.next();
                        // The gauge just read follows the target on the same page and stays in
                        // nextGauge.
                        if (gauge != null) {
                            break search;
                        }

                        if (nextGauge.id == id) {
                            gauge = nextGauge;
                        }
                    }
                }

                boolean enabled = false;
                // A target that is last on the last page has neither a next gauge nor a next page,
                // so it cannot move later.
                if (gauge != null) {
                    PropertyMap map = gauge.properties;
                    if (nextGauge != null) {
                        enabled = !map.getBoolean("isStatic", false) && !nextGauge.properties.getBoolean("isStatic", false);
                    } else if (nextPage != null) {
                        enabled = !map.getBoolean("isStatic", false) && !nextPage.properties.getBoolean("isStatic", false);
                    }
                }
                return enabled;
            }
            // Delete is enabled when the gauge is still found anywhere in the layout and is not
            // marked isStatic.
            default: {
                TextElement item = this.owner;
                VideoOverlayController controller = (VideoOverlayController) item.owner;
                int id = ((Gauge) item.payload).id;
                Gauge gauge = controller.owner.overlay.findGauge(id);
                return gauge != null && !gauge.properties.getBoolean("isStatic", false);
            }
        }
    }

    /**
     * Applies the action for kind, then posts (7, 1, 0) on the controller's event bus, including
     * when nothing changed because the gauge was missing or static.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // 与前一个仪表交换编号，或移动到前一页
                TextElement item = this.owner;
                VideoOverlayController overlayController = (VideoOverlayController) item.owner;
                int id = ((Gauge) item.payload).id;
                LayoutItem lastPage = null;
                LayoutItem currentPage;
                Gauge lastGauge = null;
                Gauge currentGauge = null;
                Iterator pageIterator = overlayController.owner.overlay.pages.values().iterator();

                // Same search as isEnabled kind 0; currentPage also keeps the page holding the
                // target, and is null when the target is not found.
                pages:
                while (true) {
                    if (!pageIterator.hasNext()) {
                        currentPage = null;
                        break;
                    }

                    currentPage = (LayoutItem) pageIterator.next();
                    Iterator gaugeIterator = currentPage.gauges.values().iterator();
                    lastGauge = null;

                    while (true) {
                        if (!gaugeIterator.hasNext()) {
                            lastPage = currentPage;
                            continue pages;
                        }

                        Gauge gauge = (Gauge) gaugeIterator.next();
                        if (gauge.id == id) {
                            currentGauge = gauge;
                            break;
                        }

                        lastGauge = gauge;
                    }
                    break;
                }

                if (currentGauge != null) {
                    PropertyMap properties = currentGauge.properties;
                    boolean movable;
                    if (lastGauge != null) {
                        movable = !properties.getBoolean("isStatic", false) && !lastGauge.properties.getBoolean("isStatic", false);
                    } else if (lastPage != null) {
                        movable = !properties.getBoolean("isStatic", false) && !lastPage.properties.getBoolean("isStatic", false);
                    } else {
                        movable = false;
                    }

                    // Ids are swapped rather than positions. With gauges 3 and 5 on one page and
                    // target 5, the target comes back as id 3 and the old 3 as id 5.
                    if (movable) {
                        id = currentGauge.id;
                        if (lastGauge != null) {
                            int layoutId = lastGauge.id;
                            // Both entries are removed before either is re-added, so no add is
                            // made while the other entry still holds that id.
                            currentPage.removeGauge(id);
                            currentPage.removeGauge(layoutId);
                            currentPage.addGauge(currentGauge.withId(layoutId));
                            currentPage.addGauge(lastGauge.withId(id));
                        } else if (lastPage != null) {
                            currentPage.removeGauge(id);
                            lastPage.addGauge(currentGauge);
                        }
                    }
                }

                overlayController.eventBus.post(7, 1, 0);
                return;
            }
            case 1: {
                // 与后一个仪表交换编号，或移动到后一页
                TextElement item = this.owner;
                VideoOverlayController overlayController = (VideoOverlayController) item.owner;
                int id = ((Gauge) item.payload).id;
                Gauge foundGauge = null;
                Gauge nextGauge;
                LayoutItem foundPage = null;
                LayoutItem nextPage = null;
                Iterator layoutIterator = overlayController.owner.overlay.pages.values().iterator();

                // Same search as isEnabled kind 1; foundPage also records the page holding the
                // target, which the swap below edits.
                search:
                while (true) {
                    if (!layoutIterator.hasNext()) {
                        nextGauge = null;
                        break;
                    }

                    LayoutItem currentLayout = (LayoutItem) layoutIterator.next();
                    if (foundGauge != null) {
                        nextGauge = null;
                        nextPage = currentLayout;
                        break;
                    }

                    Iterator gaugeIterator = currentLayout.gauges.values().iterator();

                    while (gaugeIterator.hasNext()) {
                        nextGauge = (Gauge) gaugeIterator.next();
                        if (foundGauge != null) {
                            break search;
                        }

                        if (nextGauge.id == id) {
                            foundPage = currentLayout;
                            foundGauge = nextGauge;
                        }
                    }
                }

                if (foundGauge != null) {
                    PropertyMap properties = foundGauge.properties;
                    boolean movable;
                    if (nextGauge != null) {
                        movable = !properties.getBoolean("isStatic", false) && !nextGauge.properties.getBoolean("isStatic", false);
                    } else if (nextPage != null) {
                        movable = !properties.getBoolean("isStatic", false) && !nextPage.properties.getBoolean("isStatic", false);
                    } else {
                        movable = false;
                    }

                    if (movable) {
                        int foundId = foundGauge.id;
                        // Swaps ids with the following gauge on foundPage, removing both before
                        // re-adding, as in kind 0.
                        if (nextGauge != null) {
                            int nextId = nextGauge.id;
                            foundPage.removeGauge(nextId);
                            foundPage.removeGauge(foundId);
                            foundPage.addGauge(nextGauge.withId(foundId));
                            foundPage.addGauge(foundGauge.withId(nextId));
                        } else if (nextPage != null) {
                            foundPage.removeGauge(foundId);
                            nextPage.addGauge(foundGauge);
                        }
                    }
                }

                overlayController.eventBus.post(7, 1, 0);
                return;
            }
        }

        // 删除仪表：图片仪表先删除其图片文件
        TextElement item = this.owner;
        // Every kind other than 0 or 1 falls through the switch to this delete path.
        VideoOverlayController overlayController = (VideoOverlayController) item.owner;
        int gaugeId = ((Gauge) item.payload).id;
        DashboardLayout dashboardLayout = overlayController.owner.overlay;
        Gauge layoutGauge = dashboardLayout.findGauge(gaugeId);
        // Only gauges whose type matches image and that have an image element with a non-empty
        // image path reach the file delete.
        if (layoutGauge != null && StringUtil.matches(layoutGauge.type, "image")) {
            Display2 disTxtAttr = layoutGauge.findElement("image");
            if (disTxtAttr != null) {
                String imagePath = disTxtAttr.properties.getString("image", "");
                if (!imagePath.isEmpty()) {
                    AppContainer appContainer = overlayController.appContainer;
                    FileOperations fileOperations = appContainer.storageStats;
                    // The file is resolved under the storage directory returned for 17; a null
                    // directory skips the delete, and the boolean from File.delete is not checked.
                    File dir = AnnotationMapBuilder.createStorageDirectories(appContainer.appContext).getDir(17);
                    File file = null;
                    if (dir != null && !imagePath.isEmpty()) {
                        file = new File(dir, imagePath);
                    }

                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }

        // The gauge is looked up again and removed only if it exists and is not static.
        layoutGauge = dashboardLayout.findGauge(gaugeId);
        boolean removable;
        if (layoutGauge != null) {
            removable = !layoutGauge.properties.getBoolean("isStatic", false);
        } else {
            removable = false;
        }

        if (removable) {
            // removeGauge is called with the id on every page.
            for (LayoutItem gaugePage : (Collection<LayoutItem>) dashboardLayout.pages.values()) {
                gaugePage.removeGauge(gaugeId);
            }
        }

        overlayController.eventBus.post(7, 1, 0);
    }
}
