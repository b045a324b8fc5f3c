package unnamed;

/** A submenu: a menu under one item of its parent menu. */
public class ml2 extends lj1 {
    public final lj1 parent;
    public final uj1 item;

    public ml2(lj1 parent, uj1 item) {
        this.parent = parent;
        this.item = item;
    }
}
