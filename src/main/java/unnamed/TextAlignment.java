/*
 * Declares three constants, Left, Right and Center, whose ordinals follow that order.
 */
package unnamed;

public enum TextAlignment {
    Left,
    Right,
    Center
}
