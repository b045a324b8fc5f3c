package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The hub's licence and upgrade manager (see LayoutSettings): it also holds the two stored licence
 * states, the keys whose licence check passed, and the per-product states the upgrade screen
 * reads.
 */
public final class CameraController extends LayoutSettings {
    public static final String REAR_KEY = "license_state";
    public static final String FRONT_KEY = "license_state_device";

    public final Context context;
    public final AppContainer owner;
    /** The billing connection the product catalogue is loaded through. */
    public final BillingClient catalogSource;
    /** Product ids whose licence check passed (ExecutableTask kind 1 adds them). */
    public final ArrayList<String> enabledKeys = primaryItems;
    /** Product ids the store offers. */
    public final ArrayList<String> offeredKeys = secondaryItems;
    public SettingsSource frontSession;
    /** Purchase tokens queued for their licence check. */
    public final ArrayList<String> pendingTokens = new ArrayList<>();

    public CameraController(Context context, AppContainer owner) {
        super(context, owner);
        this.context = context;
        this.owner = owner;
        this.catalogSource = environment;
    }

    /** True when the licence of the product passed its check. */
    public boolean hasFlag(String productId) {
        return enabledKeys.contains(productId);
    }

    /** True when the store offers the product. */
    public boolean isSelected(String productId) {
        return offeredKeys.contains(productId);
    }

    /** The stored licence state of a product (type null) or of an account (name and type). */
    public SettingsSource openSource(String name, String type) {
        String key = type != null ? name + "_" + type : name;
        return new SettingsSource(context, owner, key, session != null ? session.codes : null, null, null);
    }

    /** The stored licence state of an account, as a task's result. */
    public AsyncResult lookup(String name, String type) {
        return tasks.completed(openSource(name, type).load());
    }
}
