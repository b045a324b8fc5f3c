/*
 * Holds pages in a TreeMap keyed by page number, each page holding gauges and each gauge holding
 * displays, plus layout metadata. Whole-layout operations walk the pages in ascending order and
 * build a new layout through the constructor, which re-inserts each page and wraps the metadata in
 * a new PropertyMap. addPage, putPage and updateGauge change the pages map in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public final class DashboardLayout {
   public final String id;
   public final TreeMap pages;
   public final PropertyMap metadata;
   /** Other names of id, pages and metadata. */
   public final String name, uuid;
   public final TreeMap items;
   public final PropertyMap settings, properties;

   public DashboardLayout(String id, ArrayList pages, PropertyMap metadata) {
      // The aliases share the same objects, so changes made through items are seen through pages.
      this.id = this.name = this.uuid = id;
      this.pages = this.items = new TreeMap<>();
      if (pages != null) {
         for (Object page : pages) {
            this.addPage((LayoutItem) page);
         }
      }

      this.metadata = this.settings = this.properties = new PropertyMap(metadata);
   }

   public static DashboardLayout createDefault() {
      String id = AnnotatedBase.generateId();
      return new DashboardLayout(id, null, null);
   }

   public final void addPage(LayoutItem page) {
      this.pages.put(page.pageNumber, page);
   }

   public final boolean isRemovablePage(int index) {
      LayoutItem page = (LayoutItem) this.pages.get(index);
      // A page is removable only when it exists, its metadata does not mark it static (a missing
      // flag counts as false) and it has no gauges.
      return page != null && !page.metadata.getBoolean("isStatic", false) && page.gauges.values().isEmpty();
   }

   public final DashboardLayout resizeHorizontal(LayerConfig source) {
      // The defaults are a fresh layout's metadata plus a gauge width of 288 and read-only off;
      // they are combined with this layout's metadata by merge, and the id is kept.
      PropertyMap defaults = createDefault().metadata;
      defaults.putFloat("newGaugeWidth", 288.0F);
      defaults.putBoolean("isReadOnly", false);
      ArrayList resized = new ArrayList();
      for (LayoutItem page : (Collection<LayoutItem>) this.pages.values()) {
         resized.add(page.resizeHorizontal(source));
      }

      PropertyMap merged = this.metadata.merge(defaults);
      return new DashboardLayout(this.id, resized, merged);
   }

   public final DashboardLayout copy() {
      // Deep copy down to the displays under a new id; pages and gauges keep their numbers and
      // types, and each level gets its own PropertyMap.
      String newId = AnnotatedBase.generateId();
      ArrayList pageCopies = new ArrayList();
      for (LayoutItem page : (Collection<LayoutItem>) this.pages.values()) {
         ArrayList gaugeCopies = new ArrayList();
         for (Gauge gauge : (Collection<Gauge>) page.gauges.values()) {
            ArrayList displayCopies = new ArrayList();
            for (Display2 display : (Collection<Display2>) gauge.displays.values()) {
               displayCopies.add(display.copy());
            }

            PropertyMap gaugeMetadata = new PropertyMap(gauge.metadata);
            gaugeCopies.add(new Gauge(gauge.pageNumber, gauge.type, displayCopies, gaugeMetadata));
         }

         PropertyMap pageMetadata = new PropertyMap(page.metadata);
         pageCopies.add(new LayoutItem(page.pageNumber, page.type, gaugeCopies, pageMetadata));
      }

      PropertyMap layoutMetadata = new PropertyMap(this.metadata);
      return new DashboardLayout(newId, pageCopies, layoutMetadata);
   }

   public final DashboardLayout resizeVertical(LayerConfig source) {
      PropertyMap defaults = createDefault().metadata;
      defaults.putFloat("newGaugeWidth", 288.0F);
      defaults.putBoolean("isReadOnly", false);
      ArrayList resized = new ArrayList();
      for (LayoutItem page : (Collection<LayoutItem>) this.pages.values()) {
         resized.add(page.resizeVertical(source));
      }

      // Same as resizeHorizontal, except that the metadata is combined with overlay instead of
      // merge.
      PropertyMap overlaid = this.metadata.overlay(defaults);
      return new DashboardLayout(this.id, resized, overlaid);
   }

   public final Gauge findGauge(int index) {
      // Pages are searched in ascending order, so the lowest page holding the key wins; the result
      // is null when no page has it.
      for (LayoutItem page : (Collection<LayoutItem>) this.pages.values()) {
         Gauge gauge = (Gauge) page.gauges.get(index);
         if (gauge != null) {
            return gauge;
         }
      }

      return null;
   }

   public final Gauge findTemplate(int index) {
      return findGauge(index);
   }

   public final Gauge getTemplate(int index) {
      return findGauge(index);
   }

   /** The same layout with every gauge filled with the defaults that source gives its type. */
   public final DashboardLayout toLayout(LayerConfig source) {
      ArrayList adapted = new ArrayList();
      for (LayoutItem page : (Collection<LayoutItem>) this.pages.values()) {
         adapted.add(page.copyWith(source));
      }
      return new DashboardLayout(this.id, adapted, this.metadata);
   }

   public final DashboardLayout createLayout(LayerConfig source) {
      return toLayout(source);
   }

   public final ArrayList getPageList() {
      return new ArrayList<>(this.pages.values());
   }

   public final int getLastPageNumber() {
      // lastEntry is the entry with the highest key; an empty layout reports 0.
      return this.pages.isEmpty() ? 0 : ((LayoutItem) this.pages.lastEntry().getValue()).getPageNumber();
   }

   public final void updateGauge(int pageIndex, Gauge gauge) {
      // The gauge's own pageNumber is its key. It is first removed from every page holding that
      // key, then set on the page numbered pageIndex, so a gauge moved from page 1 to page 2 ends
      // up on page 2 only, and on no page if none has that number.
      for (LayoutItem page : (Collection<LayoutItem>) this.pages.values()) {
         if (page.gauges.get(gauge.pageNumber) != null) {
            page.removeGauge(gauge.pageNumber);
         }

         if (page.pageNumber == pageIndex) {
            page.setGauge(gauge);
         }
      }

   }

   public final void putPage(LayoutItem page) {
      this.pages.put(page.pageNumber, page);
   }
}
