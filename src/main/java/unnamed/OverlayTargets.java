package unnamed;

import java.util.LinkedHashSet;

/** The ids of the assets that the video overlay draws. */
public final class OverlayTargets {
    public final LinkedHashSet ids = new LinkedHashSet();

    public void add(String id) {
        ids.add(id);
    }

    public void clear() {
        ids.clear();
    }

    /** The ids become those of the update. */
    public void apply(CaptionsUpdate update) {
        ids.clear();
        ids.addAll(update.ids);
    }
}
