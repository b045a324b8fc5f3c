/*
 * Abstract base that passes 0 to its superclass constructor; FLAG_HOST is always 0.
 */
package unnamed;

public abstract class BaseStub2 extends BaseStub3 implements ViewWrapper {
    public static final int FLAG_HOST;

    static {
        FLAG_HOST = 0;
    }

    protected BaseStub2() {
        super(0);
    }
}
