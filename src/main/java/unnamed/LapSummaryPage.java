/*
 * Builds the summary page of the lap list: two fixed leading items, then up to ten SummaryRow
 * items, one per SUMMARY section, then a trailing LapItem. Each row gets the index of the section
 * it should show, taken from a stored setting when one matches.
 */
package unnamed;

import java.util.ArrayList;

public final class LapSummaryPage extends ItemBase {
   public final ChannelContext context;

   public LapSummaryPage(ChannelContext context) {
      super(context);
      this.context = context;
      this.addItem(new DefaultTask(context));
      this.addItem(new LapItem(context, 1));
      ArrayList<SectionLayout> sections = this.getSections(ChannelDefinition.SUMMARY);

      // At most ten rows are built even when more sections exist.
      for(int index = 0; index < 10 && index < sections.size(); ++index) {
         String selectedSection = sections.get(index).toString();
         String storedSection = context.settings.translateLabel("lapListSummaryColumn" + index);
         // the stored choice wins, else the section at this position, else the first one
         int matchingIndex = 0;
         boolean found = false;
         if (storedSection != null) {
            for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
               if (storedSection.equals(sections.get(sectionIndex).toString())) {
                  matchingIndex = sectionIndex;
                  found = true;
                  break;
               }
            }
         }

         // Finds the first section named like the one at this position; that is index itself
         // unless an earlier section shares its name.
         if (!found) {
            for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
               if (selectedSection.equals(sections.get(sectionIndex).toString())) {
                  matchingIndex = sectionIndex;
                  break;
               }
            }
         }

         this.addItem(new SummaryRow(context, index, matchingIndex, sections));
      }

      this.trailer = new LapItem(context, 1009, 1010);
   }

   @Override
   public final String getTitle() {
      return this.context.strings.getString(307);
   }

   @Override
   public final String toString() {
      return "summary";
   }

   @Override
   public final boolean isColumnEnabled(int index, int row) {
      return this.getColumn(index).isSelectable(row);
   }
}
