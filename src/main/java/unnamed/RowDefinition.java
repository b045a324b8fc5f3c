/*
 * Settings row with two variants chosen by type. Type 0 shows the login screen name and is enabled
 * only while logged in. Any other type shows text built by the file storage formatter and is
 * enabled only while logged out.
 */
package unnamed;

public final class RowDefinition extends ItemModel {
    public final int variant;
    public final AppContainer settings;
    public final ActivityNavigator navigator;
    public final FileStorage resolver;

    public RowDefinition(MainSettingsPresenter presenter, int index, int type) {
        // Type 1 passes 7 to the base and every other type passes 19; 6 and index pass through
        // unchanged.
        super(type == 1 ? 7 : 19, 6, index);
        this.variant = type;
        this.settings = presenter.app;
        this.navigator = presenter.navigator;
        this.resolver = this.settings.fileStorage;
    }

    @Override
    public final String getDescription() {
        switch(variant) {
            case 0:
                return this.settings.loginManager.screenName;

            default:
                // Formats resource 2519 with the string from formatInt(2) as its argument.
                return this.resolver.formatStringArg(this.resolver.formatInt(2), 2519);
        }
    }

    @Override
    public final ActionBase getLaunchAction() {
        switch(variant) {
            case 0:
                // Variant 0 launches action code 0, and all others launch code 27.
                return new ActionItem2(this, 0);

            default:
                return new ActionItem2(this, 27);
        }
    }

    @Override
    public final String getTitle() {
        switch(variant) {
            case 0:
                return this.resolver.formatStringArg(this.resolver.formatInt(2), 4201);

            default:
                return this.resolver.formatInt(2518);
        }
    }

    @Override
    public final boolean isEnabled() {
        switch(variant) {
            case 0:
                return this.settings.loginManager.loggedIn;

            default:
                // The enabled states of the two variants are opposites, so exactly one variant is
                // enabled at a time.
                return !this.settings.loginManager.loggedIn;
        }
    }
}
