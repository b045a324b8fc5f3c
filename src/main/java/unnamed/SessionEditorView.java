package unnamed;

/** An editor whose keyboard action commits what was typed. */
public interface SessionEditorView {
    void commit();
}
