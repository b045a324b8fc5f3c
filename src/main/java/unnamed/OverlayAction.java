/*
 * Backs one overlay editor button, with the action chosen by kind. Kind 0 opens the delete dialog,
 * kind 1 and unlisted kinds open confirm dialogs that run an OverlayTask, and kind 2 saves and
 * shares the overlay. Every kind is visible only while neither the gauge editor nor the layout
 * editor is open, and kinds 1 and 2 are disabled for a read-only overlay.
 */
package unnamed;

import android.view.View;

public final class OverlayAction extends BaseHandler2 {
   public final int kind;
   public final OverlayEditorPresenter owner;

   public OverlayAction(OverlayEditorPresenter owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   /**
    * Kinds 1 and 2 read isReadOnly from the overlay properties, defaulting to false, and return
    * its negation; kind 0 and unlisted kinds use the base rule.
    */
   @Override
   public boolean isEnabled() {
      boolean enabled = true;
      boolean readOnly;
      switch(this.kind) {
      case 1:
         readOnly = this.owner.overlay.properties.getBoolean("isReadOnly", false);
         break;
      case 2:
         readOnly = this.owner.overlay.properties.getBoolean("isReadOnly", false);
         break;
      default:
         return super.isEnabled();
      }

      if (readOnly) {
         enabled = false;
      }

      return enabled;
   }

   @Override
   public final boolean isVisible() {
      boolean available = false;
      OverlayEditorPresenter presenter;
      switch(this.kind) {
      case 0:
         presenter = this.owner;
         if (!presenter.gaugeEditorOpen && !presenter.layoutEditorOpen) {
            available = true;
         }
         break;
      case 1:
         presenter = this.owner;
         if (!presenter.gaugeEditorOpen && !presenter.layoutEditorOpen) {
            available = true;
         }
         break;
      case 2:
         presenter = this.owner;
         if (!presenter.gaugeEditorOpen && !presenter.layoutEditorOpen) {
            available = true;
         }
         break;
      default:
         presenter = this.owner;
         if (!presenter.gaugeEditorOpen && !presenter.layoutEditorOpen) {
            available = true;
         }
      }

      return available;
   }

   @Override
   public final void onClick(View view) {
      OverlayEditorPresenter presenter;
      AppContainer container;
      switch(this.kind) {
      case 0:
         this.owner.showDeleteDialog();
         break;
      case 1:
         presenter = this.owner;
         ActivityNavigator renameNavigator = presenter.navigator;
         container = presenter.context;
         // The title is text 5023 and the message is text 5024 formatted with the overlay name, or
         // with an empty name when it is unset; confirming runs OverlayTask kind 1.
         renameNavigator.showConfirmDialog(container.fileStorage.getText(5023), container.fileStorage.formatText(presenter.overlay.properties.getString("overlayName", ""), 5024), true, new OverlayTask(presenter, 1), null);
         break;
      case 2:
         presenter = this.owner;
         // Saves first, then converts the overlay with the presenter's config to a layout, stores
         // its JSON under the key overlay in a fresh save-state bundle and opens the share dialog
         // with that bundle.
         presenter.saveOverlay();
         ActivityNavigator shareNavigator = presenter.navigator;
         container = presenter.context;
         DashboardLayout layout = presenter.overlay.toLayout(presenter.overlayConfig);
         CoStateBundle bundle = container.createSaveState();
         bundle.putString("overlay", container.getJsonStore().toJson(layout, DashboardLayout.class, false));
         shareNavigator.showShareOutDialog(bundle);
         break;
      default:
         presenter = this.owner;
         ActivityNavigator confirmNavigator = presenter.navigator;
         container = presenter.context;
         // Uses the fixed texts 5026 and 5027; confirming runs OverlayTask kind 2.
         confirmNavigator.showConfirmDialog(container.fileStorage.getText(5026), container.fileStorage.getText(5027), false, new OverlayTask(presenter, 2), null);
      }

   }
}
