/*
 * Abstract ViewWrapper base that passes 0 to BaseStub3's constructor; DEFAULT_FLAGS is likewise 0.
 */
package unnamed;

public abstract class AbstractHandle extends BaseStub3
    implements ViewWrapper
{

    protected AbstractHandle()
    {
        super(0);
    }


    public static final int DEFAULT_FLAGS;

    static
    {
        DEFAULT_FLAGS = 0;
    }
}
