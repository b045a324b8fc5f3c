package unnamed;

public abstract class DefaultHolderBase extends AppUtils {
    /**
     * Always passes 0 to the AppUtils constructor.
     */
    public DefaultHolderBase() {
        super(0);
    }
}
