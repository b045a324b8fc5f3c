/*
 * A concrete BaseFeature subtype that declares no members of its own.
 */
package unnamed;

public final class PlaceholderFeature extends BaseFeature {
}
