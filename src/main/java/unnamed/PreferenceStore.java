package unnamed;

/** A dialog fragment that edits one stored preference value through its presenter. */
public abstract class PreferenceStore extends ResultAwareFragment {
}
