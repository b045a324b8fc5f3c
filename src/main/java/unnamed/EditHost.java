package unnamed;

/** A screen told when the user stops editing one of its EditableTextViews. */
public interface EditHost {
    void onEditingStopped();
}
