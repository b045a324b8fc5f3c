package unnamed;

import java.util.ArrayList;

/** View animations run together: the listener hears the group start and finish; running while they run. */
public final class AnimationGroup {
    public final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    public z13 listener;
    public boolean running;
}
