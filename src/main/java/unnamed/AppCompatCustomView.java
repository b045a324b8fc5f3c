/*
 * Declares a final subclass of androidx.customview.view.a with no members of its own.
 */
package unnamed;

public final class AppCompatCustomView extends androidx.customview.view.a {}
