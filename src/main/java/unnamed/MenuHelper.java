package unnamed;

/** The options-menu builder under the name the screens call: populateMenu is AnnotatedBase's. */
public final class MenuHelper extends AnnotatedBase {
}
