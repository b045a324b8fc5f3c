/*
 * Runs one of three click actions on a TrackEntry, chosen by mode, and decides the matching
 * visibility and enabled state. Mode 0 opens a store page for the entry's url. Mode 1 asks for
 * confirmation in a dialog. Any other mode counts clicks, and on the tenth it reloads session data
 * into the owning UpgradePresenter, checks a hash of the logged-in user id, and may reset sources
 * and requery a purchase. Shared state lives on the holder and its owner presenter.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class ActionClickListener
extends ActionBase {
    /**
     * Fixed at construction; picks the branch each override takes (0, 1, or any other value as
     * default).
     */
    public final int mode;
    public final TrackEntry holder;

    @Override
    public boolean isEnabled() {
        // Only mode 1 runs the checks below; every other mode returns the base class result.
        switch (this.mode) {
            default: {
                return super.isEnabled();
            }
            case 1: 
        }
        TrackEntry trackEntry = this.holder;
        UpgradePresenter presenter = trackEntry.owner;
        // Disabled while the presenter is busy or the entry is not local.
        if (presenter.isBusy() || !trackEntry.isLocal) {
            return false;
        }
        HexByteBuffer cacheEntry = presenter.cacheEntry;
        if (cacheEntry == null) {
            return false;
        }
        if (cacheEntry.isValid() && (presenter.cacheEntry.position & 8) != 0) {
            return false;
        }
        if ((presenter.cacheEntry.position & 1) != 0 || (presenter.cacheEntry.position & 2) != 0 || (presenter.cacheEntry.position & 16) == 0 || (presenter.cacheEntry.position & 8) == 0) {
            AppContainer appRoot = presenter.appRoot;
            if (appRoot.cameraController.active) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isVisible() {
        boolean visible;
        switch (this.mode) {
            default: {
                visible = super.isVisible();
                break;
            }
            case 1: {
                visible = this.holder.isSkippable;
                break;
            }
            case 0: {
                visible = this.holder.url != null;
                break;
            }
        }
        return visible;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ActivityNavigator navigationCoordinator = this.holder.dispatcher;
                Context context = navigationCoordinator.context;
                String packageId = this.holder.url;
                try {
                    // Tries the market scheme first; if no activity handles it, the catch retries
                    // with the Google Play https page for the same id.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageId)));
                    break;
                }
                catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
                    break;
                }
            }
            case 1: {
                TrackEntry trackEntry = this.holder;
                ActivityNavigator navigationCoordinator = trackEntry.dispatcher;
                AppContainer session = trackEntry.session;
                // Dialog texts come from fileStorage by numeric id; the ItemFactory wrapping this
                // listener is handed to the dialog.
                navigationCoordinator.showConfirmDialog(session.fileStorage.getString(1616), session.fileStorage.getString(1620, 7), false, new ItemFactory(this, 9), null);
                break;
            }
            default: {
                TrackEntry trackEntry = this.holder;
                // Click counter: clicks 1 to 9 only increment and return; the tenth resets index
                // to 0 and runs the rest.
                int count = trackEntry.index + 1;
                trackEntry.index = count;
                if (count < 10) {
                    return;
                }
                trackEntry.index = 0;
                UpgradePresenter presenter = trackEntry.owner;
                AppContainer appRoot = presenter.appRoot;
                String productId = this.holder.thumbnailUrl;
                CameraController cameraDevice = appRoot.cameraController;
                // Refresh before load so cacheEntry reflects the refreshed session.
                cameraDevice.session.refresh();
                presenter.cacheEntry = cameraDevice.session.load();
                SettingsSource cameraSettings = appRoot.cameraController.session;
                AppContainer container = cameraSettings.appContainer;
                File file = cameraSettings.getSettingsFile();
                // Stays 0 when the settings file is absent, resolve returns null, or endTime is
                // null.
                long cacheSize = 0L;
                if (file.exists()) {
                    ConfigFlag configFlag = (ConfigFlag)container.getJsonStore().readFile(file, ConfigFlag.class);
                    JsonStore jsonStore = container.getJsonStore();
                    // Codes 0 and 1 are resolved with LEGACY_FORMAT, any other code with null.
                    ConfigSettings configSettings = configFlag.resolve(jsonStore, configFlag.code == 0 || configFlag.code == 1 ? SettingsSource.LEGACY_FORMAT : null);
                    if (configSettings != null) {
                        Long timestamp = configSettings.endTime;
                        if (timestamp != null) {
                            cacheSize = timestamp;
                        }
                    }
                }
                presenter.cacheSize = cacheSize;
                // Rows are rebuilt only after both cacheEntry and cacheSize are updated.
                presenter.buildRows();
                String expectedHash = UpgradePresenter.maskedText;
                String userId = appRoot.loginManager.userId;
                MessageDigest messageDigest = DigestHelper.DIGEST;
                // Remains null with no digest, a null or empty user id, or an encoding failure, so
                // the equals check below then stops the method.
                String userHash = null;
                if (messageDigest != null) {
                    boolean missingId = userId == null || userId.isEmpty();
                    userHash = null;
                    if (!missingId) {
                        try {
                            byte[] digest = messageDigest.digest(userId.getBytes("UTF-8"));
                            char[] hex = new char[digest.length * 2];
                            // Each digest byte becomes two characters, high nibble then low
                            // nibble; masking with 0xFF keeps negative bytes in 0..15, e.g. byte
                            // 0x3A indexes 3 then 10.
                            for (int i = 0; i < digest.length; ++i) {
                                byte value = digest[i];
                                hex[i * 2] = DigestHelper.HEX_DIGITS[(value & 0xFF) >>> 4];
                                hex[i * 2 + 1] = DigestHelper.HEX_DIGITS[value & 15];
                            }
                            userHash = new String(hex);
                        }
                        catch (UnsupportedEncodingException e) {
                            userHash = null;
                        }
                    }
                }
                // Continues only for a matching hash and a non-null product id.
                if (!expectedHash.equals(userHash) || productId == null) break;
                cameraDevice.openSource(productId, null).reset();
                // Any one of these three ids resets all three together.
                if (productId.equals(TextConstants.nameThird) || productId.equals(TextConstants.nameFourth) || productId.equals(TextConstants.nameFifth)) {
                    cameraDevice.openSource(TextConstants.nameThird, null).reset();
                    cameraDevice.openSource(TextConstants.nameFourth, null).reset();
                    cameraDevice.openSource(TextConstants.nameFifth, null).reset();
                }
                // Releases the previous subscription before it is replaced, so at most one is
                // held.
                if (presenter.billingSubscription != null) {
                    presenter.billingSubscription.release();
                }
                BillingClient purchaseManager = cameraDevice.purchaseManager;
                ChannelSettings purchase = purchaseManager.findPurchaseByProductId(productId);
                // With a known purchase, connects and then runs a TaskDispatcher on it; otherwise
                // uses a task already completed with TRUE; either result goes to a ProductCallback
                // on the presenter.
                presenter.billingSubscription = (purchase != null ? purchaseManager.startConnection().then(new TaskDispatcher(purchaseManager, 1, purchase)) : cameraDevice.tasks.completed(Boolean.TRUE)).subscribe(new ProductCallback(presenter, 3));
                break;
            }
        }
    }

    public ActionClickListener(TrackEntry cellHolder, int mode) {
        super();
        this.mode = mode;
        this.holder = cellHolder;
    }
}
