/*
 * Several unrelated jobs share one set of untyped fields: each constructor fills the fields for
 * one job, and each method casts them back. For captions, the parsed tree's timestamps are sorted,
 * and for a given time its regions become image cues from base64 PNG data plus text cues with
 * normalized whitespace. For Jackson, type ids and values are recorded in whatever order an object
 * supplies them, then each id is joined with its value and deserialized once both are known or the
 * object ends. For requests, method, headers and URL are validated before buildRequest freezes
 * them. For dashboards, localized element specs are built and createView turns each spec into a
 * view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import com.fasterxml.jackson.databind.util.TokenBuffer;
import com.valrinia.app.engine.services.NotificationService;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;

/**
 * Each field holds a different type depending on which constructor built the instance, and every
 * method casts to the type its constructor stored. Calling a method meant for another role fails
 * with a ClassCastException. The roles are caption events (CaptionParser constructor), external
 * type ids (copy constructor), request building (no-arg constructor) and dashboard element specs
 * (AppContainer constructor).
 */
public final class ViewBuilder implements ValueSupplier, ResultListener2, ElementSink {
    /**
     * Holds the sorted event times (long[]) for captions, the TransportBinding[] for external type
     * ids, the HTTP method for requests, or a BitmapSource for the dashboard. getSlot and get()
     * read it, like the next four fields, as yet other types.
     */
    public Object values;
    public Object cache;
    public Object mapping;
    public Object elements;
    public Object source;
    public Object textProvider;
    public Object colors;
    public Object indicatorColors;
    public AppContainer appContainer;
    public BufferConfig2 bufferConfig;
    public String cameraId;

    /**
     * The map passed as bitmaps is later read by buildElements as the TextStyle lookup by region
     * key. The map passed as texts is read there as base64 PNG data keyed by image id.
     */
    public ViewBuilder(CaptionParser composer, HashMap schema, HashMap bitmaps, HashMap texts) {
        this.source = composer;
        this.elements = bitmaps;
        this.cache = texts;
        // An unmodifiable view, not a copy, so later changes to schema still show through when
        // buildElements passes it to collectLayers.
        this.mapping = Collections.unmodifiableMap(schema);
        // A TreeSet sorts and de-duplicates, so collected times {5, 2, 5, 9} become [2, 5, 9]; the
        // search in getNextEventTimeIndex relies on this ascending, duplicate-free order.
        TreeSet<Long> timestamps = new TreeSet<>();
        composer.collectTimestamps(timestamps, false);
        // Unboxes the set into a primitive array so lookups by index need no boxing.
        long[] times = new long[timestamps.size()];
        int index = 0;
        for (Long ts : timestamps) {
            times[index] = ts;
            index++;
        }
        this.values = times;
    }

    /**
     * Shares the bindings, the property-to-index map and the bean type with other, but gives this
     * instance its own all-null arrays, one slot per binding: elements for type ids seen, cache
     * for buffered values. A null slot means that half has not been seen yet. other.values must be
     * a TransportBinding[].
     */
    public ViewBuilder(ViewBuilder other) {
        this.source = other.source;
        this.values = other.values;
        this.mapping = other.mapping;
        int count = ((TransportBinding[]) other.values).length;
        this.elements = new String[count];
        this.cache = new TokenBuffer[count];
    }

    /**
     * Request defaults: method GET, no body, and an empty tag map that keeps insertion order.
     * source, the URL, stays null until setUrl, and buildRequest refuses to build without it.
     */
    public ViewBuilder() {
        cache = new LinkedHashMap<>();
        values = "GET";
        mapping = new ChannelMap(1);
    }

    /**
     * Dashboard role: source is the FileStorage every add method reads labels from, elements is
     * the ArrayList of NameValue specs, and cache is the fragment createView hands to each element
     * context.
     */
    public ViewBuilder(AppContainer host, FetchPolicy palette, BaseFragment3 callback) {
        source = host.fileStorage;
        values = new BitmapSource();
        // uiMode night bits set to "night yes"
        mapping = new BitmapSource(new ThemedPalette((host.appContext.getResources().getConfiguration().uiMode & 0x30) == 32, palette));
        elements = new ArrayList<>();
        cache = (BaseFragment3) callback;
        // These three are aliases of the same objects, not copies, so a change made through one
        // name is seen through the other.
        textProvider = source;
        colors = mapping;
        indicatorColors = values;
        // Registers fifteen element kinds as name and localized label pairs; the list keeps call
        // order, so background comes last even though its string id is the lowest.
        addElementSpec("pip", 4601);
        addElementSpec("needle", 4604);
        addElementSpec("arc", 4605);
        addElementSpec("xy", 4606);
        addElementSpec("level", 4607);
        addElementSpec("tyre", 4608);
        addElementSpec("deltaBar", 4612);
        addElementSpec("digital", 4602);
        addElementSpec("text", 4615);
        addElementSpec("image", 4616);
        addElementSpec("secondaryDigital", 4603);
        addElementSpec("lapTime", 4609);
        addElementSpec("secondaryLapTime", 4610);
        addElementSpec("lapNumber", 4611);
        addElementSpec("background", 4600);
    }

    public ViewBuilder(int kind) {}

    /**
     * Needs the dashboard role: source must be a FileStorage and elements an ArrayList, otherwise
     * the casts throw.
     */
    public void addElementSpec(String elementId, int styleId) {
        NameValue element = new NameValue();
        element.name = elementId;
        element.value = ((FileStorage) source).getStringById(styleId);
        ((ArrayList) elements).add(element);
    }

    /**
     * startIndex is the kind code that createView passes through PaintFactory.toKind to choose a
     * view; the seven direct builders write the distinct codes 1 to 8, with 6 here.
     */
    public void addSpanListElement(ArrayList list, String elementId, int styleId, List runs, List decorations) {
        TextLayoutParams element = new TextLayoutParams();
        element.familyName = elementId;
        element.startIndex = 6;
        element.styleName = ((FileStorage) source).getStringById(styleId);
        element.locale = null;
        element.runs = runs;
        element.decorations = decorations;
        list.add(element);
    }

    /**
     * Uses kind code 5; the left spans go into spans and the right spans into decorations, while a
     * span-list element uses runs instead of spans.
     */
    public void addDeltaBarElement(ArrayList list, String elementId, int styleId, List leftSpans, List rightSpans) {
        TextLayoutParams element = new TextLayoutParams();
        element.familyName = elementId;
        element.startIndex = 5;
        element.styleName = ((FileStorage) source).getStringById(styleId);
        element.locale = null;
        element.spans = leftSpans;
        element.decorations = rightSpans;
        list.add(element);
    }

    /**
     * Kind code 7, with fixed numbers: lineSpacing 0, letterSpacing 1 and endIndex 10 are written
     * for every level element regardless of input.
     */
    public void addLevelElement(ArrayList list, String elementId, int styleIdA, int styleIdB) {
        TextLayoutParams element = new TextLayoutParams();
        element.familyName = elementId;
        element.startIndex = 7;
        FileStorage holder = (FileStorage) source;
        element.styleName = holder.getStringById(styleIdA);
        element.locale = holder.getStringById(styleIdB);
        element.lineSpacing = 0.0f;
        element.letterSpacing = 1.0f;
        element.endIndex = 10;
        list.add(element);
    }

    /**
     * Kind code 4. lineSpacing and letterSpacing carry the two float bounds, which
     * addNumberElement passes as min and max, and alignment is reset to 0.
     */
    public void addArcElement(ArrayList list, String elementId, int styleIdA, int styleIdB, float f, float g) {
        TextLayoutParams element = new TextLayoutParams();
        element.familyName = elementId;
        element.startIndex = 4;
        FileStorage holder = (FileStorage) source;
        element.styleName = holder.getStringById(styleIdA);
        element.locale = holder.getStringById(styleIdB);
        element.lineSpacing = f;
        element.letterSpacing = g;
        element.alignment = 0;
        list.add(element);
    }

    /**
     * Kind code 3. lineSpacing carries min and letterSpacing is set to NaN rather than a bound;
     * addValueElement passes its channelType into the alignment slot.
     */
    public void addNeedleElement(ArrayList list, String elementId, int styleIdA, int styleIdB, int alignment, float min) {
        TextLayoutParams element = new TextLayoutParams();
        element.familyName = elementId;
        element.startIndex = 3;
        FileStorage holder = (FileStorage) source;
        element.styleName = holder.getStringById(styleIdA);
        element.locale = holder.getStringById(styleIdB);
        element.lineSpacing = min;
        element.letterSpacing = Float.NaN;
        element.alignment = alignment;
        list.add(element);
    }

    /**
     * Gives the same spec as an xy element, kind code 2.
     */
    public void addTextElement(ArrayList list, String elementId, int styleIdA, int styleIdB) {
        addXyElement(list, elementId, styleIdA, styleIdB);
    }

    /**
     * Gives the same spec as an arc element, with min and max as its two bounds.
     */
    public void addNumberElement(ArrayList list, String elementId, int styleIdA, int styleIdB, float min, float max) {
        addArcElement(list, elementId, styleIdA, styleIdB, min, max);
    }

    /**
     * Gives the same spec as a needle element.
     */
    public void addValueElement(ArrayList list, String elementId, int styleIdA, int styleIdB, int channelType, float min) {
        addNeedleElement(list, elementId, styleIdA, styleIdB, channelType, min);
    }

    /**
     * Gives the same spec as a level element, so the caller's numbers are replaced by the fixed 0,
     * 1 and 10.
     */
    public void addRatioElement(ArrayList list, String elementId, int styleIdA, int styleIdB) {
        addLevelElement(list, elementId, styleIdA, styleIdB);
    }

    /**
     * Gives the same spec as a span-list element, values becoming runs and labels becoming
     * decorations.
     */
    public void addChoiceElement(ArrayList list, String elementId, int styleId, List values, List labels) {
        addSpanListElement(list, elementId, styleId, values, labels);
    }

    /**
     * Kind code 2, with only the two labels and no numeric settings.
     */
    public void addXyElement(ArrayList list, String elementId, int styleIdA, int styleIdB) {
        TextLayoutParams element = new TextLayoutParams();
        element.familyName = elementId;
        element.startIndex = 2;
        FileStorage holder = (FileStorage) source;
        element.styleName = holder.getStringById(styleIdA);
        element.locale = holder.getStringById(styleIdB);
        list.add(element);
    }

    /**
     * Kind code 8. The typeface slot holds the BitmapSource whose mapping and value createView
     * reads when it builds a GaugeOverlayElement.
     */
    public void addColorElement(ArrayList list, String elementId, int styleIdA, int styleIdB, BitmapSource bitmap) {
        TextLayoutParams element = new TextLayoutParams();
        element.familyName = elementId;
        element.startIndex = 8;
        FileStorage holder = (FileStorage) source;
        element.styleName = holder.getStringById(styleIdA);
        element.locale = holder.getStringById(styleIdB);
        element.typeface = bitmap;
        list.add(element);
    }

    public void addPipElement(ArrayList list, String elementId, int styleIdA, int styleIdB) {
        TextLayoutParams element = new TextLayoutParams();
        element.familyName = elementId;
        // Kind code 1; a styleIdB of 0 means there is no second label, so locale stays null
        // instead of being looked up.
        element.startIndex = 1;
        FileStorage holder = (FileStorage) source;
        element.styleName = holder.getStringById(styleIdA);
        element.locale = styleIdB != 0 ? holder.getStringById(styleIdB) : null;
        list.add(element);
    }

    public static String joinKey(String key1, String key2) {
        // Joins the two keys with a colon separator through PaintFactory.joinWith.
        return PaintFactory.joinWith(key1, ":", key2);
    }

    /**
     * Picks one of nine labels from a 3 by 3 grid, string ids 5010 to 5018 ordered top, center,
     * bottom and, within each row, left, center, right. A missing or unknown verticalAlign counts
     * as bottom and a missing or unknown horizontalAlign as center. For example, verticalAlign
     * center with no horizontalAlign gives id 5014.
     */
    public static String alignmentLabel(FileStorage strings, GaugeElement spec) {
        String verticalAlign = spec.properties.getString("verticalAlign", "bottom");
        String horizontalAlign = spec.properties.getString("horizontalAlign", "center");
        switch (verticalAlign) {
            case "top":
                switch (horizontalAlign) {
                    case "right":
                        return strings.getStringById(5012);
                    case "left":
                        return strings.getStringById(5010);
                    default:
                        return strings.getStringById(5011);
                }
            case "center":
                switch (horizontalAlign) {
                    case "right":
                        return strings.getStringById(5015);
                    case "left":
                        return strings.getStringById(5013);
                    default:
                        return strings.getStringById(5014);
                }
            default:
                switch (horizontalAlign) {
                    case "right":
                        return strings.getStringById(5018);
                    case "left":
                        return strings.getStringById(5016);
                    default:
                        return strings.getStringById(5017);
                }
        }
    }

    /**
     * Passes the alignment label to formatString with template 5008 only for vertical; a missing
     * or any other orientation uses 5009.
     */
    public static String orientationLabel(FileStorage holder, GaugeElement spec) {
        String orientation = spec.properties.getString("orientation", "horizontal");
        if (orientation.equals("vertical")) {
            return holder.formatString(alignmentLabel(holder, spec), 5008);
        }
        return holder.formatString(alignmentLabel(holder, spec), 5009);
    }

    /**
     * Chooses the view from PaintFactory.toKind of the spec's kind code and returns null for any
     * kind it does not handle. The callback comes from cache, so this needs the dashboard role.
     * propertiesB is optional: without it the anchor is null and the stored float is 0.
     */
    public ItemModel createView(BaseFragment3 fragment, PropertyMap properties, PropertyMap propertiesB, TextLayoutParams element, String elementId, TypedHolder holders, int width, int height) {
        BaseFragment3 fragmentRef = (BaseFragment3) cache;
        switch (PaintFactory.toKind(element.startIndex)) {
            case 0:
                return new TextInputRequest(fragment, new ElementContext(properties, elementId, element.familyName, fragmentRef, 0), element.styleName, element.locale, "", false, width, height);
            case 1:
                String anchor = null;
                // The optional anchor is looked up under the spec's familyName, which is the
                // element id given to the add method.
                if (propertiesB != null) {
                    anchor = propertiesB.getString(element.familyName, null);
                }
                return new NeedleElement(fragment, new ElementContext(properties, elementId, element.familyName, fragmentRef, 4), element.styleName, element.locale, anchor, true, width, height);
            case 2:
                // Same lookup as above but as a float, defaulting to 0.0 when propertiesB is
                // absent or has no entry.
                float maxValue = 0.0f;
                if (propertiesB != null) {
                    maxValue = propertiesB.getFloat(element.familyName, 0.0f);
                }
                return new ChallengeItem(fragment, new ElementContext(properties, elementId, element.familyName, fragmentRef, 1), element.styleName, element.locale, element.lineSpacing, element.letterSpacing, maxValue, element.alignment, width, height);
            case 3:
                // Builds the same ChallengeItem as the case above but with context code 2 instead
                // of 1; the float lookup is inlined.
                return new ChallengeItem(fragment, new ElementContext(properties, elementId, element.familyName, fragmentRef, 2), element.styleName, element.locale, element.lineSpacing, element.letterSpacing, propertiesB != null ? propertiesB.getFloat(element.familyName, 0.0f) : 0.0f, element.alignment, width, height);
            case 4:
                return new ImportTask2(ElementFactory.createValueListA(new ElementContext(properties, elementId, element.familyName, fragmentRef, 3), element.spans, element.decorations, true), element.styleName, width, height);
            case 5:
                return new ImportTask2(ElementFactory.createValueListB(new ElementContext(properties, elementId, element.familyName, fragmentRef, 4), element.runs, element.decorations, true), element.styleName, width, height);
            case 6:
                return new DeltaBarElement(new ElementContext(properties, elementId, element.familyName, fragmentRef, 2), element.styleName, element.locale, element.lineSpacing, element.letterSpacing, element.endIndex, width, height);
            case 7:
                // Requires a spec made by addColorElement, since typeface must be non-null, and a
                // callback that is also a Releasable2.
                return new GaugeOverlayElement(fragment, new StringPoolEntry(properties, element.typeface.mapping, elementId, element.familyName, (Releasable2) fragmentRef), element.typeface.value, element.styleName, element.locale, width, height);
            case 8:
                // holders must carry a File in secondary and a String in tertiary, otherwise these
                // casts throw.
                return new FileImageElement(fragment, (File) holders.secondary, (String) holders.tertiary, new ElementContext(properties, elementId, element.familyName, fragmentRef, 4), element.styleName, element.locale, width, height);
            default:
                return null;
        }
    }

    /**
     * A slot with no binding object counts as not bound.
     */
    public boolean isBound(int slot) {
        ObservableList binding = getSlot(slot);
        return binding != null && binding.bound;
    }

    /**
     * Unbinds through the context saved at bind time and clears the flag, so a second call does
     * nothing.
     */
    public void unbindService(int slot) {
        ObservableList binding = getSlot(slot);
        if (binding != null && binding.bound) {
            if (binding.bound) {
                binding.context.unbindService(binding);
                binding.bound = false;
            }
        }
    }

    /**
     * Reads source as an Android Context. The binding object itself is passed as the connection
     * and first receives the fragment state and the slot number. Flag 1 is
     * Context.BIND_AUTO_CREATE.
     */
    public void bindService(CoStateBundle fragment, int slot) {
        ObservableList binding = getSlot(slot);
        if (binding != null && !binding.bound) {
            Context context = (Context) source;
            binding.state = fragment;
            binding.slot = slot;
            if (!binding.bound) {
                try {
                    Intent intent = new Intent(context, NotificationService.class);
                    context.bindService(intent, binding, 1);
                } catch (Exception e) {
                } finally {
                    binding.context = context;
                    binding.bound = true;
                }
            }
        }
    }

    /**
     * Maps slot through PaintFactory.toKind onto one of four fields; any other kind gives null,
     * which isBound, bindService and unbindService all treat as no binding.
     */
    public ObservableList getSlot(int slot) {
        switch (PaintFactory.toKind(slot)) {
            case 0:
                return (ObservableList) values;
            case 1:
                return (ObservableList) mapping;
            case 2:
                return (ObservableList) elements;
            case 3:
                return (ObservableList) cache;
            default:
                return null;
        }
    }

    /**
     * Replaces rather than appends: every earlier value under the name is removed, so the header
     * ends up with exactly this one value.
     */
    public void putHeader(String name, String value) {
        // Throws NullPointerException for a null value before the name is even checked.
        value.getClass();
        ChannelMap headers = (ChannelMap) mapping;
        HeaderChecks.checkName(name);
        HeaderChecks.checkValue(value, name);
        headers.removeAll(name);
        headers.addLenient(name, value);
    }

    /**
     * An empty method is refused. POST, PUT, PATCH, PROPPATCH and REPORT must come with a body,
     * and a body is accepted only for methods PermissionChecker.permitsBody allows. The fields
     * change only after these checks pass, so ("GET", null) sets GET with no body, while ("POST",
     * null) fails.
     */
    public void setRequestMethod(String method, FieldDescriptor descriptor) {
        // A null method throws NullPointerException here.
        method.getClass();
        if (method.length() > 0) {
            if (descriptor == null) {
                if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                    Preconditions.fail("method " + method + " must have a request body.");
                    return;
                }
            } else if (!PermissionChecker.permitsBody(method)) {
                Preconditions.fail("method " + method + " must not have a request body.");
                return;
            }
            values = method;
            elements = descriptor;
            return;
        }
        // Reached only when the method string is empty.
        Preconditions.checkArgument("method.isEmpty() == true");
    }

    /**
     * Parses the URL's text with no base URL and stores the resulting HttpUrl in source, the one
     * field buildRequest requires.
     */
    public void setUrl(URL url) {
        String urlString = url.toString();
        urlString.getClass();
        HttpUrlBuilder builder = new HttpUrlBuilder();
        builder.parse(null, urlString);
        source = builder.build();
    }

    /**
     * mapping maps each property name to a single binding index, or to a list of indices when
     * several bindings share one property. The current token's text is offered to each of them in
     * turn.
     */
    public void handleExternalValue(JsonParser p, DeserializationContext ctxt, Object bean, String property) {
        Object task = ((Map) mapping).get(property);
        if (task != null) {
            String text = p.getText();
            if (!(task instanceof List)) {
                handleExternalProperty(p, ctxt, property, bean, text, (Integer) task);
                return;
            }
            List<Integer> list = (List) task;
            for (Integer index : list) {
                handleExternalProperty(p, ctxt, property, bean, text, index);
            }
        }
    }

    /**
     * Returns false when the property is not this binding's type id property. Otherwise, if no
     * bean exists yet or no value has been buffered, the text is kept as the type id for later.
     * When both are present it deserializes at once and clears the buffer.
     */
    public boolean handleExternalProperty(JsonParser p, DeserializationContext ctxt, String property, Object bean, String text, int index) {
        TokenBuffer[] bufferArray = (TokenBuffer[]) cache;
        TransportBinding transport = ((TransportBinding[]) values)[index];
        if (!property.equals(transport.transportName)) {
            return false;
        }
        if (bean == null || bufferArray[index] == null) {
            ((String[]) elements)[index] = text;
        } else {
            writeTypeId(p, ctxt, bean, index, text);
            bufferArray[index] = null;
        }
        return true;
    }

    /**
     * Needs a buffered value at index. A buffered JSON null sets the property to null without
     * resolving any type.
     */
    public void writeTypeId(JsonParser p, DeserializationContext ctxt, Object bean, int index, String customId) {
        TransportBinding[] targets = (TransportBinding[]) values;
        if (customId == null) {
            ctxt.reportInputMismatch("Internal error in external Type Id handling: `null` type id passed");
            throw null;
        }
        BufferParser parser = ((TokenBuffer[]) cache)[index].asParser(p);
        if (parser.nextToken() == JsonToken.VALUE_NULL) {
            targets[index].state.set(bean, null);
            return;
        }
        // wraps the buffered value as [typeId, value] for the type deserializer
        TokenBuffer merged = ctxt.bufferForInputBuffering(p);
        merged.writeStartArray();
        merged.writeString(customId);
        merged.copyCurrentStructure(parser);
        merged.writeEndArray();
        BufferParser mergedParser = merged.asParser(p);
        // Moves onto the opening array token, where the type deserializer expects to start.
        mergedParser.nextToken();
        targets[index].state.deserializeAndSet(mergedParser, ctxt, bean);
    }

    /**
     * Lets the type id and the value arrive in either order. A property unknown to mapping returns
     * false so the caller handles it normally; every handled property returns true.
     */
    public boolean handleTypeIdProperty(JsonParser p, DeserializationContext ctxt, Object bean, String property) {
        TransportBinding[] bindingsArray = (TransportBinding[]) values;
        TokenBuffer[] wrapper = (TokenBuffer[]) cache;
        String[] typeIds = (String[]) elements;
        Object value = ((Map) mapping).get(property);
        if (value == null) {
            return false;
        }
        // In the shared case the first index decides whether this property is the type id or the
        // value for the whole group. One TokenBuffer is shared by all the indices, and nothing is
        // resolved here; later steps finish the group.
        if (value instanceof List) {
            Iterator iterator = ((List) value).iterator();
            Integer first = (Integer) iterator.next();
            if (property.equals(bindingsArray[first.intValue()].transportName)) {
                String text = p.getText();
                // After getText has taken the id, skipChildren moves past any nested structure so
                // the parser continues after this property.
                p.skipChildren();
                typeIds[first.intValue()] = text;
                while (iterator.hasNext()) {
                    typeIds[((Integer) iterator.next()).intValue()] = text;
                }
            } else {
                TokenBuffer buffer = ctxt.bufferForInputBuffering(p);
                buffer.copyCurrentStructure(p);
                wrapper[first.intValue()] = buffer;
                while (iterator.hasNext()) {
                    wrapper[((Integer) iterator.next()).intValue()] = buffer;
                }
            }
        } else {
            // In the single case the value is resolved here as soon as the other half is already
            // known and a bean exists.
            int index = (Integer) value;
            if (property.equals(bindingsArray[index].transportName)) {
                typeIds[index] = p.getValueAsString();
                p.skipChildren();
                if (bean == null || wrapper[index] == null) {
                    return true;
                }
            } else {
                TokenBuffer buffer = ctxt.bufferForInputBuffering(p);
                buffer.copyCurrentStructure(p);
                wrapper[index] = buffer;
                if (bean == null || typeIds[index] == null) {
                    return true;
                }
            }
            // Both slots are cleared around the write, so the end-of-object pass does not resolve
            // this binding a second time.
            String typeId = typeIds[index];
            typeIds[index] = null;
            writeTypeId(p, ctxt, bean, index, typeId);
            wrapper[index] = null;
        }
        return true;
    }

    /**
     * The tags are copied into a new map before wrapping, so later changes to the builder's map do
     * not reach the Request; an empty map uses the shared EmptyMaps.EMPTY instead.
     */
    public Request buildRequest() {
        HttpUrl httpUrl = (HttpUrl) source;
        if (httpUrl != null) {
            String method = (String) values;
            Headers headers = ((ChannelMap) mapping).build();
            FieldDescriptor body = (FieldDescriptor) elements;
            Map tags = (LinkedHashMap) cache;
            Map immutableTags;
            if (tags.isEmpty()) {
                immutableTags = EmptyMaps.EMPTY;
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            return new Request(httpUrl, method, headers, body, immutableTags);
        }
        // Reached only when setUrl was never called.
        Preconditions.checkState("url == null");
        return null;
    }

    /**
     * Resolves the five providers on every call and returns a new AsyncDispatchContext each time;
     * mapping is read as a FixedInstance, the others as LazyInstance.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((LazyInstance) source).get();
        EventSender backends = (EventSender) ((LazyInstance) values).get();
        TypedHolder holder = (TypedHolder) ((FixedInstance) mapping).get();
        EventQueue store = (EventQueue) ((LazyInstance) elements).get();
        EventQueue guard = (EventQueue) ((LazyInstance) cache).get();
        return new AsyncDispatchContext(executor, backends, holder, store, guard);
    }

    @Override
    public int getEventTimeCount() {
        // The number of distinct timestamps collected by the caption constructor.
        return ((long[]) values).length;
    }

    /**
     * With times [2, 5, 9] and time 10, ceilingIndex gives 3, equal to the length, so the method
     * reports -1 for no later event.
     */
    @Override
    public int getNextEventTimeIndex(long time) {
        long[] times = (long[]) values;
        int index = SearchUtil.ceilingIndex(times, time, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    @Override
    public long getEventTime(int index) {
        // index must lie between 0 and getEventTimeCount() minus 1, or the array access throws.
        return ((long[]) values)[index];
    }

    /**
     * Image cues come first, then one text cue per layer in the TreeMap's key order. Every region
     * key met must have a TextStyle in layout, or the getClass checks throw NullPointerException.
     */
    @Override
    public List buildElements(long byteOffset) {
        CaptionParser composer = (CaptionParser) source;
        Map mapping = (Map) this.mapping;
        HashMap layout = (HashMap) this.elements;
        HashMap texts = (HashMap) this.cache;

        ArrayList bitmapTexts = new ArrayList();
        composer.collectBitmaps(byteOffset, composer.root, bitmapTexts);
        TreeMap textsPerLayer = new TreeMap();
        composer.collectSpans(byteOffset, false, composer.root, textsPerLayer);
        composer.collectLayers(byteOffset, mapping, layout, composer.root, textsPerLayer);

        ArrayList elements = new ArrayList();
        int i = 0;
        for (int j = bitmapTexts.size(); i < j; ++i) {
            Pair bitmapText = (Pair) bitmapTexts.get(i);
            String base64PngData = (String) texts.get(bitmapText.second);
            // An image whose id has no data in texts is skipped rather than ending the pass.
            if (base64PngData == null) {
                continue;
            }
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so such a cue
            // carries no bitmap.
            byte[] png = Base64.decode(base64PngData, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            TextStyle textStyle = (TextStyle) layout.get(bitmapText.first);
            textStyle.getClass();
            elements.add(new Cue(null,
                    null, null, bitmap, textStyle.top,
                    0, textStyle.gravity, textStyle.left,
                    0, Integer.MIN_VALUE, -3.4028235E38f,
                    textStyle.size, textStyle.lineHeight, false,
                    -16777216, textStyle.color, 0.0f, 0));
        }
        for (Map.Entry entry : (Set<Map.Entry>) textsPerLayer.entrySet()) {
            TextStyle textStyle;
            textStyle = (TextStyle) layout.get(entry.getKey());
            textStyle.getClass();
            CaptionBuilder builder = (CaptionBuilder) entry.getValue();
            CharSequence content = builder.text;
            content.getClass();
            SpannableStringBuilder text = (SpannableStringBuilder) content;
            // Each span's start and end are read just before its text is removed, so earlier
            // removals in this loop cannot leave stale offsets.
            LinkSpan[] spans = text.getSpans(0, text.length(), LinkSpan.class);
            for (LinkSpan span : spans) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.replace(start, end, "");
            }
            // collapse runs of spaces into one
            for (int j = 0; j < text.length(); ++j) {
                if (text.charAt(j) == ' ') {
                    int k = j + 1;
                    while (k < text.length() && text.charAt(k) == ' ') {
                        ++k;
                    }
                    int n = k - j - 1;
                    if (n <= 0) continue;
                    text.delete(j, j + n);
                }
            }
            // The next steps run in order. For example, the text "  a   b \n c \n" becomes " a b
            // \n c \n" after collapsing, then "a b \n c \n", "a b \nc \n", "a b\nc\n" and finally
            // "a b\nc".
            if (text.length() > 0 && text.charAt(0) == ' ') {
                text.delete(0, 1);
            }
            for (int j = 0; j < text.length() - 1; ++j) {
                if (text.charAt(j) == '\n' && text.charAt(j + 1) == ' ') {
                    text.delete(j + 1, j + 2);
                }
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                text.delete(text.length() - 1, text.length());
            }
            for (int j = 0; j < text.length() - 1; ++j) {
                if (text.charAt(j) == ' ' && text.charAt(j + 1) == '\n') {
                    text.delete(j, j + 1);
                }
            }
            // Only one trailing newline is removed, so "c\n\n" keeps one.
            if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }
            // The layer's style is copied onto its builder just before build, so the finished cue
            // carries the region's position, size and color.
            builder.top = textStyle.top;
            builder.padding = textStyle.padding;
            builder.gravity = textStyle.gravity;
            builder.left = textStyle.left;
            builder.size = textStyle.size;
            builder.spacing = textStyle.spacing;
            builder.align = textStyle.align;
            builder.color = textStyle.color;
            elements.add(builder.build());
        }
        return elements;
    }

    /**
     * The path used when the bean is built through a creator. Every binding's value is resolved
     * first, creator properties are assigned into buffer, and the bean is built. Then the
     * remaining properties, those with a negative index, are set on the bean. The local array
     * values hides the field of the same name, which is read only through targets.
     */
    public Object deserializeWithExternalTypeId(JsonParser p, DeserializationContext ctxt, PropertyValueBuffer buffer, ValueBuffer task) {
        try {
            ResolvedType type = (ResolvedType) source;
            TokenBuffer[] bufferArray = (TokenBuffer[]) cache;
            TransportBinding[] targets = (TransportBinding[]) values;
            int count = targets.length;
            Object[] values = new Object[count];
            for (int i = 0; i < count; ++i) {
                String name = ((String[]) elements)[i];
                Object typeId = name;
                TransportBinding transport = targets[i];
                Object value = null;
                // No type id was seen for this binding. If no value was buffered, or the buffered
                // value is JSON null, the slot stays null and the creator assignment below is
                // skipped for it.
                if (typeId == null) {
                    TokenBuffer buffer2 = bufferArray[i];
                    if (buffer2 == null || buffer2._first.type(0) == JsonToken.VALUE_NULL) {
                        continue;
                    }
                    ScalarDeserializer deserializer = transport.source;
                    // Without a default implementation there is no type to fall back on, so the
                    // missing id is reported with the bean class and property in the path.
                    if (((BaseTypeDeserializer) deserializer).defaultType == null) {
                        String property = transport.state.property.name;
                        Object[] args = {transport.transportName};
                        Class rawClass = type.rawClass;
                        String message = String.format("Missing external type id property '%s'", args);
                        JsonMappingException exception = new MismatchedInputException(ctxt._parser, message);
                        if (property != null) {
                            exception.prependPath(rawClass, property);
                        }
                        throw exception;
                    }
                    BaseTypeDeserializer deserializer2 = (BaseTypeDeserializer) deserializer;
                    ResolvedType defaultType = deserializer2.defaultType;
                    Class class_ = defaultType == null ? null : defaultType.rawClass;
                    if (class_ == null) {
                        name = null;
                        typeId = null;
                    } else {
                        // The default implementation's class is turned back into its type id, so
                        // it travels the same [id, value] route as an id read from the input.
                        name = deserializer2.idResolver.encodeAs(null, class_);
                        typeId = name;
                    }
                }
                TokenBuffer buffer3 = bufferArray[i];
                if (buffer3 != null) {
                    BufferParser parser = buffer3.asParser(p);
                    if (parser.nextToken() != JsonToken.VALUE_NULL) {
                        TokenBuffer writer = ctxt.bufferForInputBuffering(p);
                        writer.writeStartArray();
                        writer.writeString(name);
                        writer.copyCurrentStructure(parser);
                        writer.writeEndArray();
                        BufferParser reader = writer.asParser(p);
                        reader.nextToken();
                        value = targets[i].state.deserialize(reader, ctxt);
                    }
                    // Stays null when the buffered value is JSON null.
                    values[i] = value;
                } else {
                    // A type id with no value fails only when
                    // FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY is on.
                    if (ctxt.isEnabled(DeserializationFeature.FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY)) {
                        Object[] args = new Object[2];
                        String property = transport.state.property.name;
                        args[0] = property;
                        args[1] = targets[i].transportName;
                        Class rawClass = type.rawClass;
                        String message = String.format("Missing property '%s' for external type id '%s'", args);
                        JsonMappingException exception = new MismatchedInputException(ctxt._parser, message);
                        if (property != null) {
                            exception.prependPath(rawClass, property);
                        }
                        throw exception;
                    }
                    // Otherwise the deserializer is given an array holding only the id, for
                    // example ["circle"].
                    TokenBuffer editor = ctxt.bufferForInputBuffering(p);
                    editor.writeStartArray();
                    editor.writeString(name);
                    editor.writeEndArray();
                    BufferParser reader = editor.asParser(p);
                    reader.nextToken();
                    values[i] = targets[i].state.deserialize(reader, ctxt);
                }
                ValueConverter primary = transport.state;
                // A non-negative index marks a creator property, which must be handed to the
                // creator rather than set after construction.
                if (primary.index() >= 0) {
                    buffer.assign(primary, values[i]);
                    ValueConverter secondary = transport.currentState;
                    if (secondary != null && secondary.index() >= 0) {
                        // the type id itself is also a creator property; convert it unless it is a plain String
                        if (!secondary.valueType.hasRawClass(String.class)) {
                            TokenBuffer detail = ctxt.bufferForInputBuffering(p);
                            detail.writeString(name);
                            ContextualDeserializer2 deser = secondary.getValueDeserializer();
                            BufferParser jp = detail.asParser(detail._objectCodec);
                            jp.nextToken();
                            typeId = deser.deserialize(jp, ctxt);
                        }
                        buffer.assign(secondary, typeId);
                    }
                }
            }
            // The creator runs only after every binding has been assigned, so all creator
            // arguments are present.
            Object bean = task.build(ctxt, buffer);
            for (int i = 0; i < count; ++i) {
                ValueConverter state = targets[i].state;
                if (state.index() < 0) {
                    state.set(bean, values[i]);
                }
            }
            return bean;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Does nothing with the buffer it is given.
     */
    @Override
    public void onResult(ReusableBuffer buffer) {
    }

    /**
     * The end-of-object pass for a bean that already exists: it resolves every binding whose type
     * id or value was still pending when the object closed.
     */
    public void handleMissingTypeId(JsonParser p, DeserializationContext ctxt, Object bean) {
        try {
            ResolvedType type = (ResolvedType) source;
            TransportBinding[] targets = (TransportBinding[]) values;
            int count = targets.length;
            for (int i = 0; i < count; ++i) {
                String name = ((String[]) elements)[i];
                TransportBinding transport = targets[i];
                TokenBuffer[] buffers = (TokenBuffer[]) cache;
                if (name == null) {
                    TokenBuffer buffer2 = buffers[i];
                    if (buffer2 == null) {
                        continue;
                    }
                    // A scalar value without a type id is first tried as a natural value of the
                    // property's type, such as a plain string or number, and set directly when
                    // that gives non-null.
                    if (buffer2._first.type(0)._isScalar) {
                        BufferParser parser = buffer2.asParser(p);
                        parser.nextToken();
                        ValueConverter state = transport.state;
                        Object read = ScalarDeserializer.readNaturalValue(parser, state.valueType);
                        if (read != null) {
                            state.set(bean, read);
                            continue;
                        }
                    }
                    ScalarDeserializer deserializer = transport.source;
                    String typePropertyName = transport.transportName;
                    TypeDescriptor label = transport.state.property;
                    if (((BaseTypeDeserializer) deserializer).defaultType == null) {
                        String note = label.name;
                        Object[] args = {typePropertyName};
                        Class rawClass = type.rawClass;
                        String msg = String.format("Missing external type id property '%s' (and no 'defaultImpl' specified)", args);
                        JsonMappingException exception = new MismatchedInputException(ctxt._parser, msg);
                        if (note != null) {
                            exception.prependPath(rawClass, note);
                        }
                        throw exception;
                    }
                    BaseTypeDeserializer deserializer2 = (BaseTypeDeserializer) deserializer;
                    ResolvedType defaultType = deserializer2.defaultType;
                    Class class_ = defaultType == null ? null : defaultType.rawClass;
                    if (class_ == null) {
                        name = null;
                    } else {
                        name = deserializer2.idResolver.encodeAs(null, class_);
                    }
                    // A default implementation whose class cannot be encoded back into an id is an
                    // error rather than a silent skip.
                    if (name == null) {
                        String propertyName = label.name;
                        Object[] args = {typePropertyName};
                        Class beanClass = type.rawClass;
                        String errorMsg = String.format("Invalid default type id for property '%s': `null` returned by TypeIdResolver", args);
                        JsonMappingException exception = new MismatchedInputException(ctxt._parser, errorMsg);
                        if (propertyName != null) {
                            exception.prependPath(beanClass, propertyName);
                        }
                        throw exception;
                    }
                } else if (buffers[i] == null) {
                    ValueConverter converter = transport.state;
                    Boolean required = converter.metadata.mergeable;
                    if (required != null && required || ctxt.isEnabled(DeserializationFeature.FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY)) {
                        Class<?> class_ = bean.getClass();
                        Object[] args = new Object[2];
                        String propertyName2 = converter.property.name;
                        args[0] = propertyName2;
                        args[1] = transport.transportName;
                        String msg = String.format("Missing property '%s' for external type id '%s'", args);
                        JsonMappingException exception = new MismatchedInputException(ctxt._parser, msg);
                        if (propertyName2 != null) {
                            exception.prependPath(class_, propertyName2);
                        }
                        throw exception;
                    }
                    return;
                }
                // At this point both an id, read or defaulted, and a buffered value exist for
                // binding i.
                writeTypeId(p, ctxt, bean, i, name);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the deserializer calls pass through undeclared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics erase the cast, so the Throwable is thrown as it is and never wrapped. Callers
        // write throw rethrow(x) so the compiler sees that their path ends there.
        throw (T) thrown;
    }
}
