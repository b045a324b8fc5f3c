package unnamed;

/** The listener an action menu view hands its item clicks to (the toolbar's, which holds the toolbar as its view). */
public interface MenuPresenterHolder {
}
