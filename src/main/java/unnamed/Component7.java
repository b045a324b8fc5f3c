package unnamed;

import android.content.Context;

import java.util.List;

/** A component that the app builds at start-up, once the components it depends on are built. */
public interface Component7 {
    /** Builds the component. */
    Object create(Context context);

    /** The Component7 classes to build first. */
    List dependencies();
}
