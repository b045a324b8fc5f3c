/*
 * Completion callback for the upgrade screen's asynchronous requests; its kind decides how the
 * result and error are applied to the owning UpgradePresenter. Kind 0 takes a product list,
 * refills the presenter's entries and then starts a cached catalog request whose reply returns
 * through a new kind 2 callback. Kind 1 applies a purchase restore result, kind 2 stores the
 * catalog items, and any other kind clears the license pending flag. Every branch reports errors
 * through UpgradePresenter.handleError, and every branch except the error path of the last ends
 * with refresh so the view redraws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ProductCallback implements FailureCallback {
   public final int kind;
   public final UpgradePresenter owner;

   public ProductCallback(UpgradePresenter owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onFailure(Object result, Exception error) {
      switch (this.kind) {
      case 0: {
         List loaded = (List) result;
         UpgradePresenter presenter = this.owner;
         presenter.loading = false;
         List products = presenter.entries;
         // Entries are cleared before the error check, so a failed load leaves the list empty
         // rather than stale.
         products.clear();
         if (error != null) {
            UpgradePresenter.handleError(presenter, error);
         } else if (loaded != null) {
            products.addAll(loaded);
         }

         AppContainer app = presenter.appRoot;
         // A product load always starts a catalog load. Any catalog request still pending is
         // cancelled first, so only the newest reply, kind 2, sets the catalog products.
         presenter.loading = true;
         ListenerRelease pending = presenter.refreshSubscription;
         if (pending != null) {
            pending.release();
            presenter.refreshSubscription = null;
         }

         NetworkClient api = app.networkClient;
         LayoutSettings licenses = app.cameraController;
         // The catalog request is built with app info marked as licensed when any of the three
         // license flags is set.
         boolean licensed = licenses.licenses.hasProLicense || licenses.licenses.hasPlusLicense
               || licenses.licenses.hasLegacyLicense;
         presenter.refreshSubscription = api.fetchCached(false, false, CatalogResponse.class, "product/list", api.buildAppInfo(licensed), 86400L)
               .then(new ProductCallback(presenter, 2));
         presenter.refresh();
         return;
      }
      case 1: {
         PurchaseResult purchases = (PurchaseResult) result;
         UpgradePresenter presenter = this.owner;
         presenter.restoring = false;
         AppContainer app = presenter.appRoot;
         if (error != null) {
            UpgradePresenter.handleError(presenter, error);
         } else {
            LayoutSettings licenses = app.cameraController;
            licenses.pending = false;
            UserInfo user = new UserInfo(app.loginManager.userId);
            int status = purchases.status;
            // Only statuses 0 and 1 pass the name constant to find; any other status passes null.
            PurchaseRecord record = purchases.find(user, status != 0 && status != 1 ? null : TextConstants.nameThird);
            Long expiresAt;
            long expiry;
            if (record != null && (expiresAt = record.expiresAt) != null) {
               expiry = expiresAt;
            } else {
               expiry = 0L;
            }

            presenter.cacheSize = expiry;
            // A found record counts as active when its expiry is 0 or lies in the future, and only
            // then is the message shown. A record with no expiresAt gets expiry 0, so it counts as
            // active.
            if (record != null && (expiry == 0L || expiry > System.currentTimeMillis())) {
               ActivityNavigator messages = presenter.listener;
               FileStorage strings = app.fileStorage;
               messages.showMessage(strings.formatString(strings.getString(1607), 1604), true);
            }
         }

         presenter.refresh();
         return;
      }
      case 2: {
         CatalogResponse response = (CatalogResponse) result;
         UpgradePresenter presenter = this.owner;
         if (error != null) {
            UpgradePresenter.handleError(presenter, error);
         } else {
            presenter.products = response.items;
         }

         presenter.loading = false;
         presenter.refresh();
         return;
      }
      default: {
         Boolean done = (Boolean) result;
         UpgradePresenter presenter = this.owner;
         if (error == null) {
            presenter.appRoot.cameraController.pending = false;
            presenter.refresh();
         } else {
            UpgradePresenter.handleError(presenter, error);
         }
         return;
      }
      }
   }
}
