package unnamed;

import android.content.Context;

/** The hub's place-name lookups (LocationRequest), run on their own worker channel. */
public final class GpmfStream {
    public final Context context;
    public final ChannelCache channelCache;

    public GpmfStream(Context context, MediaLoader components) {
        this.context = context;
        this.channelCache = ChannelCache.create(components, "geocoder", true);
    }
}
