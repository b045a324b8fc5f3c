/*
 * Chooses the clock a player reads: either a PlaybackClock adopted from a renderer by selectClock,
 * or the StandaloneClock in clockProvider, with usesLocalClock deciding which one answers
 * getPositionUs. Stream parameters go to the renderer clock when one is set and are mirrored into
 * the standalone clock. The same object also collects values by key: putPending files a value
 * under the key left in pendingKey, either overwriting it or, when multiValued, accumulating
 * through putValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ClockSelector implements PlaybackClock {
    public final Object clockProvider;
    public boolean usesLocalClock;
    public boolean multiValued;
    public Object valueMap;
    public Object renderer;
    public Object pendingKey;

    public ClockSelector(ClockSelector clockProvider) {
        this.clockProvider = clockProvider;
        usesLocalClock = false;
        multiValued = false;
    }

    /**
     * multiValued decides whether putPending keeps every value under a key or only the last one.
     */
    public ClockSelector(ClockSelector clockProvider, boolean multiValued) {
        this.clockProvider = clockProvider;
        usesLocalClock = true;
        this.multiValued = multiValued;
    }

    @Override
    public boolean isLocalClock() {
        if (usesLocalClock) {
            // the standalone clock always reports false here
            return false;
        } else {
            // Only reached when usesLocalClock is false; renderer must then hold a PlaybackClock.
            PlaybackClock victim = (PlaybackClock)renderer;
            return victim.isLocalClock();
        }
    }

    /**
     * The first value under a key is stored as is, a second turns the entry into an ArrayList of
     * both, and later ones are appended to that list. Example: putting a, then b, then c under k
     * leaves k mapped to [a, b, c].
     */
    public void putValue(Object value, String key) {
        Map transmission = (LinkedHashMap) valueMap;
        if (transmission == null) {
            valueMap = new LinkedHashMap();
            transmission = (LinkedHashMap)valueMap;
            transmission.put(key, value);
        } else {
            Object bu = transmission.put(key, value);
            transmission = (LinkedHashMap)valueMap;
            if (bu != null) {
                if (bu instanceof List) {
                    ((List)bu).add(value);
                    transmission.put(key, bu);
                } else {
                    ArrayList yeah = new ArrayList();
                    yeah.add(bu);
                    yeah.add(value);
                    transmission.put(key, yeah);
                }
            }
        }
    }

    @Override
    public PlayerError getStream() {
        PlaybackClock renderMediaClock = (PlaybackClock)renderer;
        return renderMediaClock != null
                ? renderMediaClock.getStream()
                : ((StandaloneClock)clockProvider).parameters;
    }

    @Override
    public void setStream(PlayerError parameters)
    {
        PlaybackClock renderMediaClock = (PlaybackClock)renderer;
        // The renderer clock's parameters are read back after setting, so the standalone clock
        // receives what the renderer clock reports rather than the requested value.
        if (renderMediaClock != null) {
            renderMediaClock.setStream(parameters);
            parameters = renderMediaClock.getStream();
        }
        ((StandaloneClock)clockProvider).setStream(parameters);
    }

    @Override
    public long getPositionUs()
    {
        if (usesLocalClock) {
            return ((StandaloneClock)clockProvider).getPositionUs();
        }
        return ((PlaybackClock)renderer).getPositionUs();
    }

    /**
     * renderer must not hold a clock when this runs, or the cast fails.
     */
    public void addItem(Object o) {
        ArrayList yeah = ((ArrayList)renderer);
        if (yeah == null) {
            renderer = (ArrayList)(yeah = new ArrayList());
        }
        yeah.add(o);
    }

    public void selectClock(RendererBase unknownRenderer)
    {
        try {
            // A null clock, or the one already chosen, changes nothing, while a second, different
            // clock raises FormatInfo2 around an IllegalStateException. On success the renderer
            // goes into valueMap and the new clock is given the standalone clock's parameters.
            PlaybackClock bu2 = unknownRenderer.getClock();
            if (bu2 == null || bu2 == renderer) {
                return;
            }
            if (renderer != null) {
                IllegalStateException isee = new IllegalStateException("Multiple renderer media clocks enabled.");
                throw new FormatInfo2(2, isee, 1000);
            }
            renderer = bu2;
            valueMap = unknownRenderer;
            PlayerError piie = ((StandaloneClock)clockProvider).parameters;
            bu2.setStream(piie);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows checked throwables without a throws clause; its return type
            // only lets the call stand in a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * pendingKey must hold a String, or requireNonNull throws; it is cleared first so each key
     * files one value.
     */
    public void putPending(Object obj) {
        String str = (String)pendingKey;
        Objects.requireNonNull(str);
        pendingKey = null;
        if (multiValued) {
            putValue(obj, str);
            return;
        } else {
            LinkedHashMap bu2 = (LinkedHashMap)valueMap;
            if (bu2 == null) {
                bu2 = new LinkedHashMap();
                valueMap = bu2;
            }
            bu2.put(str, obj);
            return;
        }
    }

    public ClockSelector(Dashboard owner, LooperSource source) {
        pendingKey = owner;
        clockProvider = new StandaloneClock(source);
        usesLocalClock = true;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
