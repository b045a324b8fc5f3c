/*
 * Holds several unrelated kinds of state in the same untyped fields, whose meaning depends on
 * which constructor, factory or init call filled them. The kinds are a creator-property table for
 * deserialization, a color-gradient range lookup, a chunked object-array builder, a list of
 * timelines, a shape-model cache, a reference-counted handler thread and failure callbacks. Each
 * method casts the fields to the types its own setup stored, so it can only be used on an instance
 * prepared that way; otherwise the casts fail.
 */
package unnamed;

import android.os.HandlerThread;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

public final class ValueBuffer
{
    public Object _paramsSeen;

    public Object _buffer;

    public int _bufferedSize;

    public Object _buffered;

    public int count;

    public Object index;

    public Object values;

    public Object store;

    public int mode;

    public Object tracker;

    public Object segmentCursor;

    /**
     * Timeline setup. _paramsSeen gets a list of one or two timelines: a SegmentIterator over the
     * list comes first, only when the list is non-null and the mode is 2 or 3. The
     * ProximityTracker is added in every case. _bufferedSize and mode both keep the mode.
     */
    public ValueBuffer(RaceSession source, Set set, int mode, double value, ArrayList list)
    {
        _bufferedSize = mode;
        ArrayList timelines = new ArrayList<>();
        _paramsSeen = timelines;
        if (list != null && (mode == 2 || mode == 3)) {
            // The chained assignment stores the same iterator in _buffer and segmentCursor, and
            // the next line does the same for the tracker in _buffered and tracker.
            timelines.add(_buffer = segmentCursor = new SegmentIterator(list));
        }
        timelines.add(_buffered = tracker = new ProximityTracker(source, mode, set, value));
        this.mode = mode;
    }

    /**
     * Creator-property setup. _paramsSeen holds the creator, _buffered an array of every property
     * in input order, and _buffer a name-to-property map that is built case-insensitively with the
     * configured locale when managedProps is set.
     */
    public ValueBuffer(DeserializationContext ctxt, ValueInstantiator creator,
            ValueConverter[] propsOrig, boolean managedProps,
            boolean hasJsonAliases)
    {
        com.fasterxml.jackson.databind.cfg.a cfg = ctxt.q;
        _paramsSeen = creator;
        if (managedProps) {
            Locale loc = cfg.k.o;
            _buffer = new CaseInsensitiveMap(loc);
        } else {
            _buffer = new HashMap<>();
        }
        final int len = propsOrig.length;
        _bufferedSize = len;
        _buffered = new ValueConverter[len];
        // Aliases are registered before the real names. A property named "x" therefore overrides
        // another property's alias "x" in the map.
        if (hasJsonAliases) {
            for (ValueConverter prop : propsOrig) {
                if (prop.isIgnorable()) continue;
                List<TypeDescriptor> aliases = prop.aliases;
                // Aliases are looked up once and cached on the property. An empty list is cached
                // when none are found, so the lookup is not repeated.
                if (aliases == null) {
                    AnnotationFilter intr = cfg.d();
                    AnnotatedMember member = prop.getMember();
                    if (member != null) {
                        aliases = intr.findAliases(member);
                    }
                    if (aliases == null) {
                        aliases = Collections.emptyList();
                    }
                    prop.aliases = aliases;
                }
                if (!aliases.isEmpty()) {
                    for (TypeDescriptor desc : aliases) {
                        ((HashMap) _buffer).put(desc.name, prop);
                    }
                }
            }
        }
        // Ignorable properties still take their array slot, so array indexes keep matching creator
        // parameter positions, but they cannot be found by name.
        for (int i = 0; i < len; i++) {
            ValueConverter prop = propsOrig[i];
            ((ValueConverter[]) _buffered)[i] = prop;
            if (!prop.isIgnorable()) {
                ((HashMap) _buffer).put(prop.descriptor.name, prop);
            }
        }
    }

    public ValueBuffer() {}

    /**
     * Each unresolved property is first given a contextual value deserializer. The caller's flag
     * is passed in the constructor's managedProps position, which selects the case-insensitive
     * map, and the alias pass is turned off.
     */
    public static ValueBuffer create(DeserializationContext ctxt,
            ValueInstantiator creator, ValueConverter[] srcProps,
            boolean hasJsonAliases)
    {
        final int len = srcProps.length;
        ValueConverter[] props = new ValueConverter[len];
        for (int i = 0; i < len; ++i) {
            ValueConverter prop = srcProps[i];
            if (!prop.isResolved()) {
                prop = prop.withValueDeserializer(ctxt.findContextualValueDeserializer(prop.type, prop));
            }
            props[i] = prop;
        }
        return new ValueBuffer(ctxt, creator, props, hasJsonAliases, false);
    }

    /**
     * Gradient setup. _buffer holds the palette picked by paletteIndex: three colors in one order,
     * the same three reversed, or five colors. _paramsSeen holds the color stops and _buffered a
     * TreeMap of stops keyed by upper bound. Any other palette index leaves the palette empty, so
     * the stop count is negative, no stops are made and the map stays empty.
     */
    public static ValueBuffer createGradient(double imageHigh, double imageLow,
            int alpha, int steps, int invoke)
    {
        int mid = Preconditions2.argb(222, 192, 22);
        int end = Preconditions2.argb(255, 0, 0);
        int start = Preconditions2.argb(0, 255, 0);
        ValueBuffer result = new ValueBuffer();
        result._bufferedSize = steps;
        result._paramsSeen = new ArrayList<>();
        ArrayList colors = new ArrayList<>();
        result._buffer = colors;
        result._buffered = new TreeMap<>();
        int index = PaintFactory.paletteIndex(invoke);
        switch (index) {
            case 0:
                colors.add(Integer.valueOf(end));
                colors.add(Integer.valueOf(mid));
                colors.add(Integer.valueOf(start));
                break;
            case 1:
                colors.add(Integer.valueOf(start));
                colors.add(Integer.valueOf(mid));
                colors.add(Integer.valueOf(end));
                break;
            case 2:
                colors.add(Integer.valueOf(Preconditions2.argb(0, 0, 255)));
                colors.add(Integer.valueOf(Preconditions2.argb(22, 192, 222)));
                colors.add(Integer.valueOf(start));
                colors.add(Integer.valueOf(mid));
                colors.add(Integer.valueOf(end));
                break;
        }
        TreeMap gradient = (TreeMap) result._buffered;
        int size = result._bufferedSize;
        ArrayList alphaArr = (ArrayList) result._buffer;
        ArrayList stopArray = (ArrayList) result._paramsSeen;
        double middleValue = 0.0d;
        // The midpoint of the two bounds is used only when imageHigh is not negative; otherwise it
        // stays 0.
        if (imageHigh >= 0.0d) {
            middleValue = (imageLow / 2.0d) + (imageHigh / 2.0d);
        }
        stopArray.clear();
        // There are (colors − 1) × steps stops. The first half advance by lowerDelta toward the
        // midpoint, the rest by upperDelta toward imageLow. Example: 3 colors, 4 steps, imageHigh
        // 0, imageLow 8 gives 8 stops, midpoint 4 and both deltas 1, so the stops span [0,1],
        // [1,2] … [7,8].
        int arraysize = (alphaArr.size() - 1) * size;
        int deltaLimit = arraysize / 2;
        double halfCount = deltaLimit;
        double lowerDelta = (middleValue - imageHigh) / halfCount;
        double upperDelta = (imageLow - middleValue) / halfCount;
        // each pair of neighbouring colors is blended over "size" stops
        for (int i = 0; i < arraysize; i++) {
            int baseColorIndex = i / size;
            double delta = i >= deltaLimit ? upperDelta : lowerDelta;
            int stopsListSize = stopArray.size();
            double upper = imageHigh + delta;
            int curStep = i % size;
            int baseColor1 = (Integer) alphaArr.get(baseColorIndex + 1);
            int baseColor2 = (Integer) alphaArr.get(baseColorIndex);
            // Progress runs from 0 to 1 within each color pair. With 4 steps it is 0, 1/3, 2/3, 1,
            // so the last stop of a pair equals the next palette color.
            float progress = (float) curStep / (size - 1);
            float inverse = 1.0f - progress;
            int r = (int) (Preconditions2.red(baseColor2) * inverse + Preconditions2.red(baseColor1) * progress);
            int g = (int) (Preconditions2.green(baseColor2) * inverse + Preconditions2.green(baseColor1) * progress);
            // Blue is taken straight from the low byte of each packed color.
            int b = (int) ((baseColor2 & 0xff) * inverse + (baseColor1 & 0xff) * progress);
            int newColor = Preconditions2.packArgb(alpha, r, g, b);
            // Each stop covers [imageHigh, upper] and records its position and blended color.
            // imageHigh then moves up so consecutive stops touch.
            stopArray.add(new ColorStop(imageHigh, upper, stopsListSize, newColor));
            imageHigh = upper;
        }
        // The ends are adjusted before the map is filled, because the map is keyed by each stop's
        // final upper bound.
        if (stopArray.size() > 0) {
            ((ColorStop) stopArray.get(0)).lower = Double.MIN_VALUE;
            ((ColorStop) PaintFactory.elementAt(1, stopArray)).upper = Double.MAX_VALUE;
        }
        gradient.clear();
        for (int i = 0; i < stopArray.size(); i++) {
            ColorStop stop = (ColorStop) stopArray.get(i);
            // Stops with equal upper bounds share one key, so a later stop replaces an earlier
            // one. If both bounds are equal, every delta is 0 and only the last stop remains.
            gradient.put(stop.upper, stop);
        }
        return result;
    }

    /**
     * Array-builder mode. _paramsSeen is the head of a linked list of filled chunks, _buffer its
     * tail, and _bufferedSize the total length of those chunks. Every filled chunk is copied in
     * order, then the first lastChunkLen slots of lastChunk. A total different from len is
     * reported through Preconditions.fail.
     */
    public void copyChunksInto(Object result, int len, Object[] lastChunk, int lastChunkLen)
    {
        int ix = 0;
        for (CharacteristicHolder n = (CharacteristicHolder) _paramsSeen; n != null; n = (CharacteristicHolder) n.next) {
            Object[] chunk = (Object[]) n.chunk;
            int size = chunk.length;
            System.arraycopy(chunk, 0, result, ix, size);
            ix += size;
        }
        System.arraycopy(lastChunk, 0, result, ix, lastChunkLen);
        ix += lastChunkLen;
        if (ix != len) {
            Preconditions.fail(PaintFactory.formatMismatch(len, ix, "Should have gotten ", " entries, got "));
        }
    }

    public void reset()
    {
        CharacteristicHolder unfinished = (CharacteristicHolder) _buffer;
        if (unfinished != null) {
            // The tail chunk's array is kept in _buffered so that resetAndStart can reuse it as
            // the next working array.
            _buffered = ((Object[]) unfinished.chunk);
        }
        _buffer = null;
        _paramsSeen = null;
        _bufferedSize = 0;
    }

    /**
     * Links the filled array into the chunk list and returns a new, larger empty array to fill
     * next. The first chunk becomes both head and tail.
     */
    public Object[] appendChunk(Object[] newChunk)
    {
        CharacteristicHolder next = new CharacteristicHolder(newChunk, 22, null);
        if (((CharacteristicHolder) _paramsSeen) == null) {
            _buffer = next;
            _paramsSeen = next;
        } else {
            CharacteristicHolder unfinished = (CharacteristicHolder) _buffer;
            // The tail must have no successor; a tail that already has one is reported through
            // ThrowHelper.
            if (((CharacteristicHolder) unfinished.next) != null) {
                ThrowHelper.throwIllegalState();
                return null;
            }
            unfinished.next = next;
            _buffer = next;
        }
        // Example: a 100-slot chunk yields a 200-slot array, 20000 yields 25000, and 300000 stays
        // 300000.
        int currentSize = newChunk.length;
        _bufferedSize += currentSize;
        // double small chunks, grow medium ones by a quarter, keep large ones
        if (currentSize < 16384) {
            currentSize += currentSize;
        } else if (currentSize < 262144) {
            currentSize += currentSize >> 2;
        }
        return new Object[currentSize];
    }

    /**
     * Finishes deserialization. It fills in missing creator parameters, optionally rejects nulls,
     * calls the creator with the parameter array, then passes the resulting bean to every pending
     * binding.
     */
    public Object build(DeserializationContext ctxt, PropertyValueBuffer buffer)
    {
        ValueInstantiator creator = (ValueInstantiator) _paramsSeen;
        ValueConverter[] props = (ValueConverter[]) _buffered;
        DeserializationContext context = (DeserializationContext) buffer._context;
        BitSet seenBig = (BitSet) buffer._paramsSeenBig;
        Object[] params = (Object[]) buffer._creatorParameters;
        // fill in the creator parameters that were not seen in the input
        if (buffer._paramsNeeded > 0) {
            if (seenBig == null) {
                // Bit ix of the mask is set when parameter ix was seen, and the mask shifts right
                // once per index. Example: mask 0b101 with three parameters fills only index 1.
                int mask = buffer._paramsSeen;
                for (int ix = 0, len = params.length; ix < len; ++ix, mask >>= 1) {
                    if ((mask & 1) == 0) {
                        params[ix] = buffer._findMissing(props[ix]);
                    }
                }
            } else {
                final int len = params.length;
                // nextClearBit jumps straight to each unseen index, so seen parameters are never
                // visited.
                for (int ix = 0; (ix = seenBig.nextClearBit(ix)) < len; ++ix) {
                    params[ix] = buffer._findMissing(props[ix]);
                }
            }
        }
        // The null check runs after missing values are filled, so a property fails only if its
        // missing-value lookup also produced null.
        if (context.isEnabled(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES)) {
            for (int ix = 0; ix < props.length; ++ix) {
                if (params[ix] == null) {
                    ValueConverter prop = props[ix];
                    context.reportInputMismatch(prop,
                            "Null value for creator property '%s' (index %d); `DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES` enabled",
                            new Object[] {prop.descriptor.name, prop.getIndex()});
                    throw null;
                }
            }
        }
        Object bean = creator.createFromObjectWith(ctxt, params);
        // A null bean is returned as is, without object-id handling or bindings.
        if (bean == null) {
            return bean;
        }
        ObjectIdReader oir = (ObjectIdReader) buffer._objectIdReader;
        if (oir != null) {
            Object rawId = buffer._idValue;
            if (rawId != null) {
                ctxt.findObjectId(rawId, oir.generator);
                throw null;
            }
            // When an object-id reader is present and no raw id was read, the mismatch message
            // names the bean's type and the id property.
            String ClassName = ClassLookup.typeName(bean);
            ctxt.reportInputMismatch(oir.idProperty,
                    "No Object Id found for an instance of "
                    +ClassName+", to assign to property '"
                    +oir.propertyName+"'");
            throw null;
        }
        // Pending bindings are linked through registrar and each one receives the finished bean,
        // in list order.
        for (ReceiverBinding pn = (ReceiverBinding) buffer._buffered; pn != null; pn = (ReceiverBinding) pn.registrar) {
            pn.onResult(bean);
        }
        return bean;
    }

    /**
     * For each sync point in _paramsSeen, builds a SessionFilter with the name from _buffered and
     * the position from _bufferedSize. The filter is applied at the point's time through the
     * controller in _buffer.
     */
    public void emitSyncPoints()
    {
        ArrayList<SyncPoint> markers = (ArrayList) this._paramsSeen;
        for (SyncPoint syncPoint : markers) {
            SessionFilter dp = new SessionFilter();
            dp.name = (String) this._buffered;
            dp.position = this._bufferedSize;
            dp.flag = true;
            // The tag is a random UUID with its hyphens removed (32 hex digits), so each sync
            // point gets a distinct label.
            dp.artist = "sync-point-" + UUID.randomUUID().toString().replaceAll("-", "");
            ((TrackController2) this._buffer).applyTimestamp(dp, syncPoint.time);
        }
        // The list is cleared once all points are applied, so each point is emitted only once.
        markers.clear();
    }

    /**
     * Example: filled chunks of 12 and 24 slots plus p = 5 give a 41-slot array of the requested
     * component type. The reset afterwards makes the builder reusable.
     */
    public Object[] toTypedArray(Object[] lastChunk, int p, Class type)
    {
        int total = p + _bufferedSize;
        Object[] result = (Object[]) Array.newInstance(type, total);
        copyChunksInto(result, total, lastChunk, p);
        reset();
        return result;
    }
    
    /**
     * Finds a property by the name or alias registered in the constructor.
     */
    public ValueConverter findProperty(String Key) {
        return (ValueConverter) ((HashMap) this._buffer).get(Key);
    }

    /**
     * NaN matches no stop, and an input above every upper bound returns null.
     */
    public ColorStop findRange(double input) {
        if (!Double.isNaN(input)) {
            // ceilingEntry picks the stop with the smallest upper bound ≥ input. With stops [0,1]
            // and [1,2], input 1.5 gives the second stop and input 1 gives the first.
            Map.Entry entry = ((TreeMap) this._buffered).ceilingEntry(input);
            if (entry != null) {
                return (ColorStop) entry.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the smallest current value across the timelines, and NaN when the list is empty.
     */
    public double getMax() {
        Iterator it = ((ArrayList) this._paramsSeen).iterator();
        Double minSoFar = Double.NaN;
        while (it.hasNext()) {
            double currValue = ((CueTimeline) it.next()).currentValue();
            // A NaN value is replaced by the first number that follows it, but a NaN that comes
            // after a number never replaces it.
            if (Double.isNaN(minSoFar) || (minSoFar > currValue)) {
                minSoFar = currValue;
            }
        }
        return minSoFar;
    }

    /**
     * Shape-cache setup. _paramsSeen gets a default ShapeAppearanceModel, and _buffer and
     * _buffered each get an empty 10-slot array.
     */
    public void init() {
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel();
        shapeAppearanceModel.a = new CircleShape2();
        shapeAppearanceModel.b = new CircleShape2();
        shapeAppearanceModel.c = new CircleShape2();
        shapeAppearanceModel.d = new CircleShape2();
        shapeAppearanceModel.e = new k(0.0f);
        shapeAppearanceModel.f = new k(0.0f);
        shapeAppearanceModel.g = new k(0.0f);
        shapeAppearanceModel.h = new k(0.0f);
        shapeAppearanceModel.i = new SubtitleDecoderFactory(0);
        shapeAppearanceModel.j = new SubtitleDecoderFactory(0);
        shapeAppearanceModel.k = new SubtitleDecoderFactory(0);
        shapeAppearanceModel.l = new SubtitleDecoderFactory(0);
        this._paramsSeen = shapeAppearanceModel;
        this._buffer = new int[10][];
        this._buffered = new ShapeAppearanceModel[10];
    }

    /**
     * Pushes the same value to every timeline, in list order.
     */
    public void updateAll(double value)
    {
        Iterator it = ((ArrayList) this._paramsSeen).iterator();
        while (it.hasNext()) {
            ((CueTimeline)it.next()).update(value);
        }
    }

    /**
     * Drops one reference under a lock on _paramsSeen. The count must be positive on entry.
     */
    public void release() {
        synchronized (this._paramsSeen) {
        Preconditions2.checkState(_bufferedSize>0);
             this._bufferedSize -=  1;
            // The last release quits the handler thread and drops the thread and the _buffer
            // reference.
            if ( _bufferedSize == 0 && ((HandlerThread)_buffered) != null) {
                ((HandlerThread) _buffered).quit();
                this._buffered = null;
                this._buffer = null;
            }
        }
    }

    /**
     * Starts a new working array by reusing the tail array kept by reset, or a 12-slot array if
     * there is none. A reused array may still hold old elements.
     */
    public Object[] resetAndStart() {
        reset();
        Object[] buffered = (Object[]) this._buffered;
        if (buffered == null) {
            buffered = new Object[12];
            this._buffered = buffered;
        }
        return buffered;
    }

    public Object[] resetAndStartWith(int count, Object[] base) {
        reset();
        Object[] buffered = (Object[]) this._buffered;
        // A new array is made only when there is none or it is too small. Its size is at least 12:
        // count 20 gives 20 slots, count 5 gives 12.
        if (buffered == null || buffered.length < count) {
            this._buffered = new Object[Math.max(12, count)];
        }
        // This throws IndexOutOfBoundsException if base holds fewer than count elements.
        System.arraycopy(base, 0, (Object[]) this._buffered, 0, count);
        return (Object[]) this._buffered;
    }

    /**
     * The buffer is sized by _bufferedSize, which the property constructor sets to the number of
     * creator properties.
     */
    public PropertyValueBuffer startBuilding(JsonParser parser, DeserializationContext ctxt, ObjectIdReader oir) {
        return new PropertyValueBuffer(parser, ctxt, _bufferedSize, oir);
    }

    /**
     * Logs the failure with one event code for a TimeoutException and another for any other error.
     * The runnable in _buffer then runs in both cases.
     */
    public void onFailure(Throwable e) {
        boolean timedOut = e instanceof TimeoutException;
        EventLogger logger = (EventLogger) this._buffered;
        if (timedOut) {
            logger.logEvent(102, 28, ResultCodes.failure);
            int level = LogSettings.level;
        } else {
            logger.logEvent(95, 28, ResultCodes.failure);
            int level = LogSettings.level;
        }
        ((Runnable) this._buffer).run();
    }

    /**
     * A failed check goes on as if it had found nothing: the runnable in index runs.
     */
    public void onError(Throwable e) {
        ((Runnable) this.index).run();
    }
}
