package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The screens a live session tells of its answers; a screen adds itself while it is resumed. */
public final class ReferenceList {
    public final CopyOnWriteArrayList<ScreenCallbacks> screens = new CopyOnWriteArrayList<>();

    public void addReference(ScreenCallbacks screen) {
        if (!screens.contains(screen)) {
            screens.add(screen);
        }
    }

    public void removeReference(ScreenCallbacks screen) {
        screens.remove(screen);
    }
}
