package unnamed;

/**
 * Maps a reply of the licence server for its LayoutSettings. Kind 3 gives TRUE only when the reply
 * reports success, and FALSE for anything else.
 */
public final class SettingsMapper implements ValueMapper {
    public final LayoutSettings owner;
    public final int kind;

    public SettingsMapper(LayoutSettings owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object input) {
        boolean success = input instanceof SuccessResponse && ((SuccessResponse) input).success
                || input instanceof Response2 && ((Response2) input).success
                || input instanceof MessageResponse && ((MessageResponse) input).success;
        return Boolean.valueOf(success);
    }
}
