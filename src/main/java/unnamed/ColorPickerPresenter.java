package unnamed;

/**
 * Base of the colour picker's presenter (ActionController), which ClickDispatcher reaches through
 * the dialog's presenter.
 */
public abstract class ColorPickerPresenter extends PresenterBase {
    public ColorPickerPresenter() {
        super(12);
    }
}
