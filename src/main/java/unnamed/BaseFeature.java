package unnamed;

/** Base of the features that add nothing of their own. */
public abstract class BaseFeature {
}
