/*
 * Display entry for an upgrade screen, built by create from an optional product plus the user's
 * ownership and expiry flags. The constructor copies the presenter's app root and listener. create
 * fills the texts, availability, skip and local flags and the thumbnail, always with kind 1 and
 * isAvailable true. It leaves key, url, type, pathPrefix and index at their defaults.
 */
package unnamed;

public final class TrackEntry {
    public final int kind;
    public String displayName;
    public String key;
    public String url;
    public String label;
    public String subtitle;
    public String description;
    public String thumbnailUrl;
    public String type;
    public String pathPrefix;
    public boolean isAvailable;
    public boolean isSkippable;
    public boolean isLocal;
    public int index;
    public int position;
    public final UpgradePresenter owner;
    public final AppContainer session;
    public final ActivityNavigator dispatcher;

    public TrackEntry(UpgradePresenter owner, int kind) {
        this.owner = owner;
        this.session = owner.appRoot;
        this.dispatcher = owner.listener;
        this.kind = kind;
    }

    public static TrackEntry create(UpgradePresenter presenter, ProductEntry product, boolean owned, boolean expired, int position, String label, String subtitle, String description, boolean skippable) {
        AppContainer app = presenter.appRoot;

        if (product != null) {
            TrackEntry entry = new TrackEntry(presenter, 1);
            entry.position = position;
            entry.label = label;
            entry.subtitle = subtitle;
            entry.description = description;

            // Owned and unexpired shows string 1621, and unowned and unexpired shows the product's
            // own name; both keep isLocal true. Any expired case shows string 1619 and clears
            // isLocal.
            if (owned && !expired) {
                entry.displayName = app.fileStorage.getString(1621);
                entry.isLocal = true;
            } else if (!owned && !expired) {
                entry.displayName = product.displayName;
                entry.isLocal = true;
            } else {
                entry.displayName = app.fileStorage.getString(1619);
                entry.isLocal = false;
            }

            entry.isAvailable = true;
            entry.isSkippable = false;

            // Owned products are never skippable. For example, skippable true with owned false
            // gives true, while owned true keeps false.
            if (skippable && !owned) {
                entry.isSkippable = true;
            }

            entry.thumbnailUrl = product.thumbnailUrl;
            return entry;
        } else {
            TrackEntry entry = new TrackEntry(presenter, 1);
            entry.position = position;
            entry.label = label;
            entry.subtitle = subtitle;
            entry.description = description;
            // Without a product, the text is string 1617, skippable is copied as given, and no
            // thumbnail is set.
            entry.displayName = app.fileStorage.getString(1617);
            entry.isAvailable = true;
            entry.isSkippable = skippable;
            entry.isLocal = false;
            entry.thumbnailUrl = null;
            return entry;
        }
    }
}
