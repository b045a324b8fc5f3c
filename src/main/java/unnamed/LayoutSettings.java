package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The licence and upgrade manager. A licence counts only once the licence server confirms its
 * purchase; until then every licence flag stays false and every derived flag reports an unpaid
 * app.
 */
public class LayoutSettings {
    public static final String KEY_INITIALIZED = "initialized";
    public static final String KEY_CONNECTED = "connected";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_ACTIVE = "active";
    public static final String KEY_VISIBLE = "visible";
    public static final String KEY_CLIENT_READY = "clientReady";
    public static final String KEY_PRIMARY_ITEMS = "primaryItems";
    public static final String KEY_SECONDARY_ITEMS = "secondaryItems";
    public static final String KEY_ENTRIES = "entries";

    /** The licences held; sessionKey and value are the same object. */
    public final SessionKey licenses = new SessionKey();
    public final SessionKey sessionKey = licenses;
    public final SessionKey value = licenses;
    /** What the licences allow; settings, status and features are the same object. */
    public final Flags state = new Flags();
    public final Flags settings = state;
    public final Flags status = state;
    public final Flags features = state;

    public final BillingClient environment;
    public final ChannelCache tasks;
    public final ChannelCache completion;
    public final Server client = new Server();
    public final Server requests = client;
    public final Purchases store = new Purchases();
    public final ArrayList<String> primaryItems = new ArrayList<>();
    public final ArrayList<String> secondaryItems = new ArrayList<>();
    /** The billing connection; the same object as environment. */
    public final BillingClient purchaseManager;
    public SettingsSource session;

    public boolean initialized;
    public boolean connected;
    public boolean enabled;
    public boolean active;
    public boolean visible;
    /** Set while a purchase flow is open. */
    public boolean pending;

    public LayoutSettings(Context context, AppContainer app) {
        this.tasks = this.completion = ChannelCache.create(app.components);
        this.purchaseManager = this.environment = new BillingClient(context, app);
        this.environment.flowHandler = this;
    }

    /** Recomputes what the licences allow. */
    public final void refresh() {
        SessionKey key = licenses;
        boolean paid = key.hasProLicense || key.hasPlusLicense || key.hasLegacyLicense || key.hasTrialLicense;
        state.enabled = paid;
        state.ready = paid;
        state.video = paid;
        state.value = paid;
        state.flipped = paid;
        initialized = true;
    }

    public final void update() {
        refresh();
    }

    public final void reset() {
        refresh();
    }

    public final void load() {
        refresh();
    }

    public final void ensureLoaded() {
        if (!initialized) {
            refresh();
        }
    }

    /** Sends a purchase to the licence server for confirmation; the result is whether it was confirmed. */
    public final AsyncResult submit(HashMap<String, String> purchase) {
        return client.execute(false, purchase).then(new SettingsMapper(this, 3));
    }

    /** Asks the licence server to confirm the purchase of an account; the result is whether it did. */
    public final AsyncResult schedule(SettingsSource source, int kind, ChannelSettings purchase) {
        return submit(GaugeJsonKeys.build(purchase, String.valueOf(kind)));
    }

    /** The flags derived from the licences. */
    public static final class Flags {
        public boolean enabled;
        public boolean ready;
        public boolean video;
        public boolean value;
        public boolean flipped;
    }

    /** The purchases known to this manager. */
    public static final class Purchases {
        public final ArrayList<ChannelSettings> entries = new ArrayList<>();
    }

    /** Stand-in for the licence server: it is never ready and refuses every request. */
    public final class Server {
        public final Server service = this;

        public Server getStatus() {
            return this;
        }

        public boolean isReady() {
            return false;
        }

        public Object[] create(int kind, Object body, String tag, String text) {
            return new Object[] {kind, body, tag, text};
        }

        public AsyncResult execute(boolean cached, Object request) {
            return tasks.forResult(Boolean.FALSE);
        }
    }
}
