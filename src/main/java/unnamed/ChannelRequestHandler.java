/*
 * Binds one channel row for a request with a fixed response code and extra code, working on behalf
 * of a shared ChannelContext. The request and response callbacks both forward to the context's row
 * binder together with the context's cache. The request path passes the session, while the
 * response path passes the node and the context's parent channel. The status callback builds the
 * row's text from a code-dependent prefix and a unit name, then hands it to the binder with the
 * channel title.
 */
package unnamed;

import java.util.Locale;

public final class ChannelRequestHandler extends ChannelSender {
    public final ChannelContext owner;
    public final int extraCode;

    public final DeviceSelector request;
    public final int responseCode;


    public ChannelRequestHandler(ChannelContext owner, DeviceSelector request, int responseCode, int extraCode) {
        // The two fixed ids are passed to the base sender for every instance of this handler.
        super(owner, 1009, 1010);
        this.owner = owner;
        this.request = request;
        this.responseCode = responseCode;
        this.extraCode = extraCode;
    }

    @Override
    public final String toString() {
        Locale loc = Locale.US;
        return "channel;" + this.request.toString() + ";" + this.responseCode;
    }

    @Override
    public final void onRequest(OverlayView view, RaceSession session, int index) {
        ChannelContext ctx = this.owner;
        ChannelRowBinder renderer = ctx.rowBinder;
        ChannelCache cache = ctx.cache;
        DeviceSelector signal = this.request;
        int type = this.responseCode;
        int secondaryType = this.extraCode;
        renderer.bindChannel(cache, view, session, null, null, signal, type, secondaryType, index);
    }

    @Override
    public final void onResponse(OverlayView view, Channel node, int index) {
        ChannelContext ctx = this.owner;
        ChannelRowBinder renderer = ctx.rowBinder;
        ChannelCache cache = ctx.cache;
        Channel parent = ctx.parentChannel;
        DeviceSelector signal = this.request;
        int type = this.responseCode;
        int secondaryType = this.extraCode;
        renderer.bindChannel(cache, view, null, node, parent, signal, type, secondaryType, index);
    }

    @Override
    public final void onStatus(OverlayView view, int index, boolean selected, boolean focused) {
        ChannelContext ctx = this.owner;
        MediaFormatter formatter = ctx.formatter;
        ValueStack resources = ctx.valueStack;
        String prefix;
        // Only response codes 201, 206 and 200 get a prefix, each read from a resource. Any other
        // code shows the unit alone.
        switch (this.responseCode) {
            case 201 -> prefix = resources.formatInt(311);
            case 206 -> prefix = resources.formatInt(313);
            case 200 -> prefix = resources.formatInt(312);
            default -> prefix = "";
        }
        // A space is added only after a non-empty prefix. For code 201 the text reads as the
        // prefix, a space, then the unit.
        StringBuilder text = PaintFactory.newBuilder(!prefix.isEmpty() ? prefix + " " : prefix);
        int channelId = this.request.channelId;
        Decimals decimals = (Decimals) formatter.resources.values;
        // The unit comes from the channel id: it is looked up in the conversion table, formatted
        // with the current decimals, then turned into a display name.
        String unit = formatter.getUnitName(decimals.format(UnitConversions.lookupCode(channelId)));
        text.append(unit);
        String statusText = text.toString();
        String channelName = formatter.formatTitle(this.request.channelId);
        ctx.rowBinder.bindTextRow(view, statusText, channelName, index, selected, focused);
    }
}
