/*
 * Presents the upgrade screen. It loads the product catalog, builds TrackEntry rows for the pro
 * item, one upgrade bundle, two add-ons and any extra products, and pushes that list to the
 * UpgradeActivity. onStart releases any earlier load and starts a new catalog subscription; onStop
 * releases all four subscriptions and clears the loading, purchasing and restoring flags that
 * isBusy reads. buildRows runs on refresh and onResume, and it ends by switching between the list
 * and the progress layout according to isBusy. loadUpgradeState separately records a value from
 * the stored settings in cacheSize.
 */
package unnamed;

import android.view.View;

import com.valrinia.app.ui.upgrade.UpgradeActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class UpgradePresenter extends HostActivity2 implements Refreshable {
    public static final String maskedText;
    /**
     * Rows shown by the activity's adapter; each buildRows call rebuilds them from scratch.
     */
    public final ArrayList rows;
    /**
     * Catalog products that findEntry searches by productId.
     */
    public final ArrayList entries;
    public final ActivityNavigator listener;
    public final AppContainer appRoot;
    public final ChannelCache imageCache;
    public final ThemeResources resources;
    public final UpgradeActivity activity;
    public HexByteBuffer cacheEntry;
    public boolean loading;
    public ListenerRelease loadSubscription;
    public ListenerRelease refreshSubscription;
    public ListenerRelease productSubscription;
    public ListenerRelease billingSubscription;
    public boolean purchasing;
    public boolean restoring;
    /**
     * Taken from the settings' endTime in loadUpgradeState, and 0 when the file or the value is
     * missing.
     */
    public long cacheSize;
    /**
     * Extra products; when this is null, buildRows adds no product section.
     */
    public List products;

    @Override
    public final AppContainer getApp() {
        return appRoot;
    }

    @Override
    public final ActivityNavigator getListener() {
        return listener;
    }

    @Override
    public final void refresh() {
        buildRows();
    }

    /**
     * A billing error's message is formatted with string 1622, and any other store error shows
     * fixed string 1623.
     */
    public static void handleError(UpgradePresenter presenter, Exception e) {
        AppContainer app = presenter.appRoot;
        ActivityNavigator listener = presenter.listener;

        if (e instanceof BillingResult) {
            listener.showMessage(app.fileStorage.formatString(e.getMessage(), 1622), true);
            return;
        }

        if (e instanceof StoreException) {
            listener.showMessage(app.fileStorage.formatInt(1623), true);
            return;
        }

        // Errors of neither type go to the listener's generic error display.
        listener.showError(e);
    }

    @Override
    public final void onStart() {
        AppContainer app = appRoot;
        Iterator iterator = app.deviceStorage.sessions.values().iterator();

        // Drop the cached managers of all stored sessions before reloading; each is rebuilt when next used
        while (iterator.hasNext()) {
            ((LazySessionHolder) iterator.next()).cached = null;
        }

        // Any previous load is released first, so only one catalog subscription is live.
        ListenerRelease subscription = loadSubscription;

        if (subscription != null) {
            subscription.release();
        }

        // loading is set before subscribing, so isBusy reports true from here until the flag is
        // cleared.
        loading = true;
        CameraController provider = app.cameraController;
        // Connects to the catalog source, maps the result through CatalogResult and then
        // DelegateAdapter, and delivers it to ProductCallback.
        loadSubscription = provider.catalogSource.startConnection().map(new CatalogResult(provider, 0)).map(new DelegateAdapter(this)).subscribe(new ProductCallback(this, 0));
    }

    @Override
    public final void onStop() {
        // Each subscription is released and then nulled, so a later onStart or onStop does not
        // release it twice.
        ListenerRelease subscription = loadSubscription;

        if (subscription != null) {
            subscription.release();
            loadSubscription = null;
        }

        subscription = refreshSubscription;

        if (subscription != null) {
            subscription.release();
            refreshSubscription = null;
        }

        subscription = productSubscription;

        if (subscription != null) {
            subscription.release();
            productSubscription = null;
        }

        subscription = billingSubscription;

        if (subscription != null) {
            subscription.release();
            billingSubscription = null;
        }

        // Clearing all three flags makes isBusy return false after a stop.
        loading = false;
        restoring = false;
        purchasing = false;
    }

    public final void addRow(TrackEntry entry) {
        rows.add(entry);
    }

    public final void addSeparator() {
        // Adds a kind-2 separator only when rows is non-empty and the row taken from its end is
        // not already kind 2. Repeated calls with nothing in between therefore add a single
        // separator, and the list never starts with one.
        int size = rows.size();

        if (size > 0) {
            TrackEntry entry = (TrackEntry) PaintFactory.getFromEnd(1, rows);

            if (entry.kind != 2) {
                rows.add(new TrackEntry(this, 2));
            }
        }
    }

    public final ProductEntry findEntry(String productId) {
        // Searches linearly: the first entry with an equal productId wins, and null comes back
        // when none matches.
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            ProductEntry entry = (ProductEntry) iterator.next();

            if (entry.productId.equals(productId)) {
                return entry;
            }
        }

        return null;
    }

    public final boolean isBusy() {
        return purchasing || loading || restoring;
    }

    public final void buildRows() {
        // Rows always begin with a kind-0 row, followed by the kind-1 pro row with icon code 401.
        rows.clear();
        rows.add(new TrackEntry(this, 0));
        AppContainer app = appRoot;
        ValueStack strings = app.fileStorage;
        String proTitle = strings.formatInt(1603);
        String proSubtitle = strings.formatInt(1605);
        String proDescription = strings.formatInt(1606);
        TrackEntry proEntry = new TrackEntry(this, 1);
        proEntry.position = 401;
        proEntry.label = proTitle;
        proEntry.subtitle = proSubtitle;
        proEntry.description = proDescription;
        proEntry.isLocal = true;
        proEntry.url = "com.valrinia.pro";
        addRow(proEntry);
        CameraController provider = app.cameraController;

        addSeparator();
        // The upgrade row appears only when the catalog has an entry for nameThird.
        String upgradeId = TextConstants.nameThird;
        ProductEntry instance = findEntry(upgradeId);

        if (instance != null) {
            String candidate = instance.productId;

            if (candidate.equals(upgradeId)) {
                // owned counts how many of the two add-ons, nameSecond and nameFirst, the provider
                // flags.
                int owned = provider.hasFlag(TextConstants.nameSecond) ? 1 : 0;

                if (provider.hasFlag(TextConstants.nameFirst)) {
                    owned++;
                }

                // Pick the upgrade variant matching the number of owned add-ons
                if (owned != 0) {
                    if (owned != 1) {
                        candidate = TextConstants.nameFifth;
                    } else {
                        candidate = TextConstants.nameFourth;
                    }
                } else {
                    candidate = upgradeId;
                }

                // If the variant for the owned count is not selected, the base id is kept when it
                // is selected; otherwise nameFourth, then nameFifth, is tried, falling back to the
                // variant. For example, owning one add-on while only nameFifth is selected ends on
                // nameFifth.
                if (!provider.isSelected(candidate)) {
                    if (!provider.isSelected(upgradeId)) {
                        upgradeId = TextConstants.nameFourth;

                        if (!provider.isSelected(upgradeId)) {
                            upgradeId = TextConstants.nameFifth;

                            if (!provider.isSelected(upgradeId)) {
                                upgradeId = candidate;
                            }
                        }
                    }
                } else {
                    upgradeId = candidate;
                }
            } else {
                upgradeId = candidate;
            }

            ProductEntry upgradeEntry = findEntry(upgradeId);
            boolean upgradeSelected = provider.isSelected(upgradeId);
            // state.enabled is read only after refresh.
            provider.refresh();
            // The upgrade row uses icon 402, passes state.enabled as its owned flag and has no
            // third string.
            addRow(TrackEntry.create(this, upgradeEntry, upgradeSelected, provider.state.enabled, 402, strings.formatInt(1607), strings.formatInt(1608), null, true));
        }

        addSeparator();
        String devicesId = TextConstants.nameFirst;
        ProductEntry devicesEntry = findEntry(devicesId);
        boolean devicesSelected = provider.isSelected(devicesId);
        provider.refresh();
        boolean devicesOwned;

        // The add-on counts as owned when the provider's state is enabled or the provider flags
        // this id.
        if (!provider.state.enabled && !provider.hasFlag(devicesId)) {
            devicesOwned = false;
        } else {
            devicesOwned = true;
        }

        addRow(TrackEntry.create(this, devicesEntry, devicesSelected, devicesOwned, 403, strings.formatInt(1602), strings.formatInt(1609), strings.formatInt(1610), false));

        addSeparator();
        String analysisId = TextConstants.nameSecond;
        ProductEntry analysisEntry = findEntry(analysisId);
        boolean analysisSelected = provider.isSelected(analysisId);
        provider.refresh();
        boolean analysisOwned;

        if (!provider.state.enabled && !provider.hasFlag(analysisId)) {
            analysisOwned = false;
        } else {
            analysisOwned = true;
        }

        addRow(TrackEntry.create(this, analysisEntry, analysisSelected, analysisOwned, 404, strings.formatInt(1601), strings.formatInt(1611), strings.formatInt(1610), false));

        if (products != null) {
            addRow(new TrackEntry(this, 3));
            // Builds a tag such as en-US when the default locale has a country, or just en
            // otherwise, to pick the localized title and description.
            String language = Locale.getDefault().getLanguage();

            if (!Locale.getDefault().getCountry().isEmpty()) {
                language = StringUtils.withSeparator(language, "-").append(Locale.getDefault().getCountry()).toString();
            }

            // Each extra product gets its own separator and a kind-1 row. Its displayName uses
            // string 1617 when the product is enabled and 1618 otherwise, matching isAvailable.
            for (ItemInfo info : (List<ItemInfo>) products) {
                addSeparator();
                String title = StringUtil.format("product_title", language, info.children);
                String description = StringUtil.format("product_description", language, info.children);
                TrackEntry productEntry = new TrackEntry(this, 1);
                productEntry.key = info.title;
                productEntry.label = title;
                productEntry.subtitle = description;
                productEntry.displayName = strings.formatInt(info.enabled ? 1617 : 1618);
                productEntry.isAvailable = info.enabled;
                productEntry.isLocal = true;
                productEntry.pathPrefix = info.subtitle;
                addRow(productEntry);
            }
        }

        UpgradeActivity activity = this.activity;
        activity.adapter.notifyChanged();
        // The busy state is read through the activity's fragment; while busy, the list is hidden
        // and the progress layout is shown.
        boolean busy = ((UpgradePresenter) activity.fragment).isBusy();
        activity.recyclerView.setVisibility(busy ? View.GONE : View.VISIBLE);
        activity.progressLayout.setVisibility(busy ? View.VISIBLE : View.GONE);
        activity.refreshViews();
    }

    @Override
    public final boolean loadUpgradeState(CoStateBundle first, CoStateBundle second) {
        AppContainer app = appRoot;
        // A new buffer from the session is stored before the settings are read.
        cacheEntry = app.cameraController.session.createBuffer();
        SettingsSource session = app.cameraController.session;
        AppContainer owner = session.owner;
        File settingsFile = session.getSettingsFile();
        long bytes = 0L;

        if (settingsFile.exists()) {
            ConfigFlag config = (ConfigFlag) owner.getJsonStore().readFile(settingsFile, ConfigFlag.class);
            JsonStore store = owner.getJsonStore();
            int kind = config.code;
            // Codes 0 and 1 resolve with DEFAULT_SETTINGS as the fallback, and any other code
            // resolves with null.
            ConfigSettings settings = config.resolve(store, kind != 0 && kind != 1 ? null : SettingsSource.DEFAULT_SETTINGS);

            if (settings != null) {
                Long cacheBytes = settings.endTime;

                if (cacheBytes != null) {
                    bytes = cacheBytes;
                }
            }
        }

        // Returns true in every case. cacheSize is 0 when the file is missing, resolve gives null,
        // or endTime is null.
        cacheSize = bytes;
        return true;
    }

    @Override
    public final void onResume() {
        buildRows();
    }

    static {
        byte[] data = {-16, -38, 67, -117, -22, 55, -23, -76, 74, 95, 127, -59, -109, 42, -117, 119, -41, 10, 24, -100,
                64, -29, 43, -20, -123, -36, 19, 14, -89, -99, 2, -19};
        byte[] mask = {-58, -18, 112, -70, -34, 6, -83, -14, 126, 108, 74, -15, -41, 108, -67, 78, -29, 75, 42, -86, 112,
                -44, 105, -88, -73, -20, 35, 57, -26, -87, 58, -82};

        byte[] text = new byte[32];

        // The text is stored as two arrays that are XOR-ed together at class load
        for (int i = 0; i < 32; i++) {
            text[i] = (byte) (data[i] ^ mask[i]);
        }

        maskedText = new String(text, StandardCharsets.UTF_8);
    }

    public UpgradePresenter(final AppContainer app, final ActivityNavigator listener, final UpgradeActivity activity) {
        super(12);
        this.appRoot = app;
        this.listener = listener;
        this.activity = activity;
        this.rows = new ArrayList();
        this.entries = new ArrayList();
        // The screen controller is created with FetchPolicy.None, and the image cache comes from
        // the app's components.
        this.resources = app.createScreenController(FetchPolicy.None);
        this.imageCache = ChannelCache.of(app.components);
    }
}
