/*
 * Wraps one ObdChannel of a VehicleProfileScreen as a list item. It caches a display title, tries
 * once to parse the channel's equation, and supplies launch and delete actions for the channel.
 * Sorting falls back to title order among channel entries, and onResult applies a channel edited
 * elsewhere back to the manager.
 */
package unnamed;

public final class ChannelEntry extends ItemModel {
    public final VehicleProfileScreen channelManager;
    public final BinaryWriter storage;
    public final VehicleProfile descriptor;
    public final ObdChannel channel;
    public final boolean editable;
    public final String formattedName;
    public String errorMessage;
    public String cachedName;
    public NumericValue equation;

    public ChannelEntry(int category, int order, VehicleProfileScreen channelManager, VehicleProfile descriptor, ObdChannel channel, boolean editable) {
        super(0xD, category, order);
        this.channelManager = channelManager;
        this.descriptor = descriptor;
        this.storage = channelManager.rawVariable;
        this.channel = channel;
        this.editable = editable;
        this.formattedName = channelManager.app.cacheStore.formatTitle(channel.channelId);
        // A parse failure leaves equation null, so readers must check it before use.
        try {
            this.equation = channelManager.equationFactory.createEquation(channel.equation);
        }
        catch(EquationException ignored) {
            // Leave the equation unset when it can't be parsed.
        }

        this.errorMessage = null;
    }

    public final int compareItems(ItemModel other) {
        int result = super.compareItems(other);
        if(result == 0) {
            // Ties from the base ordering between two channel entries are broken by title; other
            // item kinds keep the tie.
            if(((Object)other) instanceof ChannelEntry) {
                result = StringUtil.compare(this.formattedName, other.getTitle());
            }
        }

        return result;
    }

    public int compareTo(Object other) {
        return this.compareItems(((ItemModel)other));
    }

    public final ActionBase getLaunchAction() {
        // Launch and delete use the same action class and differ only in the code, 0 here and 1
        // for delete.
        return new ChannelEntryAction(this, 0);
    }

    public final String getErrorText() {
        return this.errorMessage;
    }

    public final String getDescription() {
        String result;
        // An error hides the description entirely (null) instead of showing an empty one; with no
        // error and no cached name the result is "".
        if(this.errorMessage != null) {
            result = null;
        }
        else if(this.cachedName != null) {
            result = this.cachedName;
        }
        else {
            result = "";
        }

        return result;
    }

    public final ActionBase getDeleteAction() {
        return new ChannelEntryAction(this, 1);
    }

    public final String getTitle() {
        return this.formattedName;
    }

    public final boolean onResult(CoStateBundle state, int requestCode) {
        boolean handled;
        // Only request code 12 is handled; the edited channel comes back as a JSON string under
        // "savedChannel" and replaces the one whose id was stored under "originalChannelId".
        if(requestCode != 12) {
            handled = false;
        }
        else {
            int originalId = state.bundle.getInt("originalChannelId");
            VehicleProfileScreen manager = this.channelManager;
            ObdChannel saved = (ObdChannel) ((JsonStore)manager.app.components.jsonStore).readString(ObdChannel.class, state.bundle.getString("savedChannel"));
            if(saved != null) {
                manager.replaceChannel(originalId, saved);
            }

            // The result counts as handled even when nothing could be read and no channel was
            // replaced.
            handled = true;
        }

        return handled;
    }
}
