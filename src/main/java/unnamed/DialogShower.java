package unnamed;

/** Puts a dialog's content view in place once the view is made. */
public interface DialogShower {
    void showDialogView(Object result);
}
