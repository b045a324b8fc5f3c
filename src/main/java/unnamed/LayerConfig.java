/*
 * Plays several roles, chosen by the constructor, over four loosely typed fields; source, config
 * and cache are cast to different types in each role. Built with a Context3 and a CacheConfig, it
 * wraps that context and caches type-3 sources by id in a SparseArray. Built with a DiskCache2 and
 * a CacheEntry, it is an entry editor: openSink, commit, abort and markAborted coordinate with the
 * cache, mostly under its lock. Built with an AppContainer and a FetchPolicy, it produces default
 * gauge layouts, where buildLayout delegates to the create*Widget helpers that read FileStorage
 * values and the formatter held in cache. Each method works only on an instance built for its
 * role, because of those casts.
 */
package unnamed;

import android.opengl.Matrix;
import android.util.SparseArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

public final class LayerConfig implements Context3 {
    /**
     * Holds a Context3 to delegate to, a CacheEntry being edited, or a FileStorage for text and
     * decimal settings, depending on the constructor.
     */
    public Object source;
    /**
     * Holds a CacheConfig for new cached sources, the per-file written flags (a boolean[], null
     * for read-only entries), or the FetchPolicy that selects gauge styling.
     */
    public Object config;
    /**
     * Holds the SparseArray of cached sources, the owning DiskCache2 that also serves as the edit
     * lock, or the formatter used for titles and units; release casts it to MessagePoster.
     */
    public Object cache;
    /**
     * In the wrapper role, set once a non-type-3 source is opened. In the editor role, marks a
     * finished edit. In the layout role, true keeps the comparisonLap title. release posts work
     * only while it is set.
     */
    public boolean closed;

    /**
     * Wrapper role: every cached source created later shares the given CacheConfig, and the cache
     * starts empty.
     */
    public LayerConfig(Context3 source, CacheConfig config) {
        this.source = source;
        this.config = config;
        this.cache = new SparseArray();
    }

    public LayerConfig(DiskCache2 cache, CacheEntry entry) {
        this.cache = cache;
        this.source = entry;

        // one written flag per value file of the entry
        boolean[] written;

        // Read-only entries get no flag array, and openSink checks readOnly before touching it.
        if (entry.readOnly) {
            written = null;
        } else {
            written = new boolean[2];
        }

        this.config = written;
    }

    /**
     * Returns a visible lapNumber widget; deltaLap and predictedLap hide it again after creating
     * it.
     */
    public static Display2 createLapNumberWidget() {
        Display2 widget = new Display2("lapNumber", null, null);
        widget.properties.putBoolean("isVisible", true);
        return widget;
    }

    /**
     * Builds a fresh layout of the same type with default widgets, and returns null for an unknown
     * type. Needs the AppContainer construction: config a FetchPolicy, source a FileStorage,
     * cache a ColorScheme. Selectors already chosen in the previous layout win over the defaults
     * where findSelector is consulted.
     */
    public Gauge buildLayout(Gauge layout) {
        // Only the type is taken from the old layout; later the old layout is read just through
        // findSelector and elementProperties, so nothing else carries over.
        Gauge newLayout = new Gauge(0, layout.type, null, null);

        PropertyMap props = newLayout.properties;

        props.putBoolean("isVisible", true);
        props.putFloat("alignRatio", 1);
        props.putFloat("width", Float.NaN);
        props.putFloat("height", Float.NaN);

        String type = layout.type;
        // Read only by the needle and twoDimension cases, whose background titles appear just for
        // LiveGauge; createBackgroundWidget checks the same field itself for colour and alpha.
        FetchPolicy sourceType = (FetchPolicy) config;

        // An unrecognised type returns null, and waterMark keeps only the layout's own properties.
        switch (type) {
            case "image": {
                Display2 imageWidget = new Display2("image", null, null);

                props = imageWidget.properties;

                props.putString("image", "");
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put(imageWidget.name, imageWidget);
                // Type 0 makes createBackgroundWidget skip both title and units; noOutline gives
                // zero alpha under VideoOverlay.
                newLayout.elements.put("background", createBackgroundWidget(0, true, false, false, false));
                break;
            }
            case "pip": {
                Display2 pipWidget = new Display2("pip", null, null);

                props = pipWidget.properties;

                props.putBoolean("isFlipHorizontally", true);
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put("pip", pipWidget);
                break;
            }
            case "waterMark":
                break;
            case "freeText": {
                Display2 textWidget = new Display2("text", null, null);

                props = textWidget.properties;

                props.putString("text", "");
                props.putFloat("fontSize", 26);
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put("text", textWidget);
                newLayout.elements.put("background", createBackgroundWidget(0, true, false, false, false));
                break;
            }
            case "deltaLap": {
                // The main lap time reads primaryKeyDefault, while the lap number and the
                // primaryKeyAlt secondary lap time are added hidden. The delta bar colours
                // positive red and negative green.
                DeviceSelector channel = Channels.primaryKeyDefault;

                Display2 lapTimeWidget = createLapTimeWidget(channel, false);

                lapTimeWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(lapTimeWidget.name, lapTimeWidget);

                Display2 lapNumberWidget = createLapNumberWidget();

                lapNumberWidget.properties.putBoolean("isVisible", false);

                newLayout.elements.put("lapNumber", lapNumberWidget);

                Display2 secondaryLapTimeWidget = createLapTimeWidget(Channels.primaryKeyAlt, true);

                secondaryLapTimeWidget.properties.putBoolean("isVisible", false);

                newLayout.elements.put(secondaryLapTimeWidget.name, secondaryLapTimeWidget);
                newLayout.elements.put("deltaBar", createDeltaBar(channel, "red", "green"));

                Display2 widget = createBackgroundWidget(-2147451636, false, true, true, false);

                props = widget.properties;

                // The background gets the same red/green pair as the delta bar.
                props.putColor("red", "positiveBackgroundColor");
                props.putColor("green", "negativeBackgroundColor");

                newLayout.elements.put("background", widget);
                break;
            }
            case "previousLap": {
                // Worked trace: background type 32003 matches a case in createBackgroundWidget's
                // title switch, so the title comes from ctx.formatInt(3105) rather than the
                // resolver. bestLap and currentLap use 32026 and 32012 the same way.
                DeviceSelector channel = Channels.secondaryKeyDefault;

                Display2 lapTimeWidget = createLapTimeWidget(channel, false);

                lapTimeWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(lapTimeWidget.name, lapTimeWidget);
                newLayout.elements.put("lapNumber", createLapNumberWidget());
                newLayout.elements.put("background", createBackgroundWidget(32003, false, true, true, false));
                break;
            }
            case "bestLap": {
                DeviceSelector channel = Channels.duodecaryKey;

                Display2 lapTimeWidget = createLapTimeWidget(channel, false);

                lapTimeWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(lapTimeWidget.name, lapTimeWidget);
                newLayout.elements.put("lapNumber", createLapNumberWidget());
                newLayout.elements.put("background", createBackgroundWidget(32026, false, true, true, false));
                break;
            }
            case "currentLap": {
                DeviceSelector channel = Channels.primaryKeyAlt;

                Display2 lapTimeWidget = createLapTimeWidget(channel, false);

                lapTimeWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(lapTimeWidget.name, lapTimeWidget);
                newLayout.elements.put("lapNumber", createLapNumberWidget());
                newLayout.elements.put("background", createBackgroundWidget(32012, false, true, true, false));
                break;
            }
            case "comparisonLap": {
                DeviceSelector channel = Channels.quaternaryKeyDefault;

                Display2 lapTimeWidget = createLapTimeWidget(channel, false);

                lapTimeWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(lapTimeWidget.name, lapTimeWidget);
                newLayout.elements.put("lapNumber", createLapNumberWidget());

                Display2 widget = createBackgroundWidget(32001, false, true, true, false);

                // When closed is false, the titleText entry is overwritten with null directly
                // through entries, after createBackgroundWidget has already set it for 32001.
                if (!closed) {
                    widget.properties.entries.put("titleText", null);
                }

                newLayout.elements.put("background", widget);
                break;
            }
            case "predictedLap": {
                // Like deltaLap, but the main lap time reads quinaryKey; the hidden secondary lap
                // time and the delta bar still use the primary keys.
                DeviceSelector channel = Channels.quinaryKey;

                Display2 lapTimeWidget = createLapTimeWidget(channel, false);

                lapTimeWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(lapTimeWidget.name, lapTimeWidget);

                Display2 lapNumberWidget = createLapNumberWidget();

                lapNumberWidget.properties.putBoolean("isVisible", false);

                newLayout.elements.put("lapNumber", lapNumberWidget);

                Display2 secondaryLapTimeWidget = createLapTimeWidget(Channels.primaryKeyAlt, true);

                secondaryLapTimeWidget.properties.putBoolean("isVisible", false);

                newLayout.elements.put(secondaryLapTimeWidget.name, secondaryLapTimeWidget);
                newLayout.elements.put("deltaBar", createDeltaBar(Channels.primaryKeyDefault, "red", "green"));

                Display2 widget = createBackgroundWidget(32031, false, true, true, false);

                props = widget.properties;

                props.putColor("red", "positiveBackgroundColor");
                props.putColor("green", "negativeBackgroundColor");

                newLayout.elements.put("background", widget);
                break;
            }
            case "deltaSpeed": {
                DeviceSelector channel = Channels.septenaryKeyAlt;
                // positiveChannel is just the main channel. The delta bar here colours positive
                // green and negative red, the reverse of the lap layouts, and the background adds
                // units text.
                DeviceSelector positiveChannel = channel;
                DeviceSelector negativeChannel = Channels.septenaryKey;

                Display2 digitalWidget = createDigitalWidget(channel, false, true, false, layout);

                digitalWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(digitalWidget.name, digitalWidget);
                // The secondary digital is built visible (primary false) and reads septenaryKey; a
                // selector saved under secondaryDigital in the old layout can still decide its
                // decimals.
                newLayout.elements.put("secondaryDigital", createDigitalWidget(negativeChannel, false, false, true, layout));
                newLayout.elements.put("deltaBar", createDeltaBar(positiveChannel, "green", "red"));

                Display2 widget = createBackgroundWidget(-2147483644, false, true, true, true);

                props = widget.properties;

                props.putColor("green", "positiveBackgroundColor");
                props.putColor("red", "negativeBackgroundColor");

                newLayout.elements.put("background", widget);
                break;
            }
            case "satellites": {
                DeviceSelector channel = Channels.tetradecaryKey;

                Display2 digitalWidget = createDigitalWidget(channel, false, false, false, layout);

                digitalWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(digitalWidget.name, digitalWidget);
                newLayout.elements.put("background", createBackgroundWidget(30002, false, false, true, false));
                break;
            }
            case "tyreTemp": {
                Display2 tyreWidget = new Display2("tyre", null, null);

                props = tyreWidget.properties;

                props.putInt("tyreConfiguration", 4);
                // min and max are 30 and 100, each converted through fromUnit with unit 14.
                props.putDouble("min", UnitConversions.fromUnit(30, 14));
                props.putDouble("max", UnitConversions.fromUnit(100, 14));
                props.putInt("primaryChannelType", 7);
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put("tyre", tyreWidget);
                // With a null channel, the digital widget gets no primaryChannelType, and its
                // decimals come from the old layout's digital selector, or from code 0 if there is
                // none.
                newLayout.elements.put("digital", createDigitalWidget(null, false, false, false, layout));
                newLayout.elements.put("background", createBackgroundWidget(1013, false, false, false, true));
                break;
            }
            case "arc": {
                DeviceSelector primaryChannel = Channels.octonaryKeyWide;

                // A selector saved on the old arc widget wins over octonaryKeyWide, but only for
                // the scaling choice and for the digital and background widgets below; the arc's
                // own generic binding stays primaryChannel.
                DeviceSelector channel = layout.findSelector("arc", "generic");

                if (channel == null) {
                    channel = primaryChannel;
                }

                boolean scaled = false;
                double min = Double.NaN;
                double max = Double.NaN;

                // Only a channel whose code is 6 is scaled, to 0..100 converted with unit 13. Any
                // other code, or no channel (code 0), leaves min and max as NaN and scaling off.
                switch ((channel != null) ? UnitConversions.lookupCode(channel.channelId) : 0) {
                    case 6:
                        scaled = true;
                        min = UnitConversions.fromUnit(0, 13);
                        max = UnitConversions.fromUnit(100, 13);
                        break;
                }

                // props still points at newLayout.properties here, so indicatorColor lands on the
                // layout, not on the arc widget created next.
                props.putString("indicatorColor", "red");

                Display2 arcWidget = new Display2("arc", null, null);

                props = arcWidget.properties;

                props.putBoolean("isScaledToMinMax", scaled);
                props.putDouble("min", min);
                props.putDouble("max", max);
                props.putBoolean("isInverted", false);
                arcWidget.bindings.put("generic", new NameValuePair("generic", primaryChannel));
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put("arc", arcWidget);
                {
                    // Same fallback again: the old arc selector if present, otherwise the binding
                    // just put on the new arc widget.
                    DeviceSelector genericChannel = arcWidget.getSelector("generic");
                    DeviceSelector digitalChannel = layout.findSelector("arc", "generic");

                    if (digitalChannel == null) {
                        digitalChannel = genericChannel;
                    }

                    Display2 digitalWidget = createDigitalWidget(digitalChannel, true, false, false, layout);

                    // linkProperty is given the old and new layouts' arc element properties for
                    // each scaling key.
                    digitalWidget.linkProperty("isScaledToMinMax", layout.elementProperties("arc"), newLayout.elementProperties("arc"));
                    digitalWidget.linkProperty("min", layout.elementProperties("arc"), newLayout.elementProperties("arc"));
                    digitalWidget.linkProperty("max", layout.elementProperties("arc"), newLayout.elementProperties("arc"));

                    newLayout.elements.put(digitalWidget.name, digitalWidget);
                }
                {
                    DeviceSelector genericChannel = arcWidget.getSelector("generic");
                    DeviceSelector backgroundChannel = layout.findSelector("arc", "generic");

                    if (backgroundChannel == null) {
                        backgroundChannel = genericChannel;
                    }

                    // The background for the chosen channel shows both a title and units text.
                    Display2 backgroundWidget = createBackgroundWidgetFor(backgroundChannel, true, true);

                    newLayout.elements.put(backgroundWidget.name, backgroundWidget);
                }
                break;
            }
            case "rectDigital": {
                DeviceSelector channel = Channels.tridecaryKey;

                // The main digital is bound to tridecaryKey and left without an isVisible key
                // (primary true); the second copy is built visible by createDigitalWidget and then
                // hidden.
                Display2 digitalWidget = createDigitalWidget(channel, true, true, false, layout);

                digitalWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(digitalWidget.name, digitalWidget);

                Display2 secondaryWidget = createDigitalWidget(channel, true, false, true, layout);

                props = secondaryWidget.properties;

                props.putBoolean("isVisible", false);
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put(secondaryWidget.name, secondaryWidget);
                {
                    DeviceSelector genericChannel = digitalWidget.getSelector("generic");
                    // The background follows a digital selector saved in the old layout, otherwise
                    // the new main digital's binding.
                    DeviceSelector backgroundChannel = layout.findSelector("digital", "generic");

                    if (backgroundChannel == null) {
                        backgroundChannel = genericChannel;
                    }

                    Display2 backgroundWidget = createBackgroundWidgetFor(backgroundChannel, true, true);

                    newLayout.elements.put(backgroundWidget.name, backgroundWidget);
                }
                break;
            }
            case "roundDigital": {
                DeviceSelector channel = Channels.tridecaryKey;

                // Same as rectDigital, but without the hidden secondary digital.
                Display2 digitalWidget = createDigitalWidget(channel, true, true, false, layout);

                digitalWidget.properties.putBoolean("isMainDisplay", true);

                newLayout.elements.put(digitalWidget.name, digitalWidget);
                {
                    DeviceSelector genericChannel = digitalWidget.getSelector("generic");
                    DeviceSelector backgroundChannel = layout.findSelector("digital", "generic");

                    if (backgroundChannel == null) {
                        backgroundChannel = genericChannel;
                    }

                    Display2 backgroundWidget = createBackgroundWidgetFor(backgroundChannel, true, true);

                    newLayout.elements.put(backgroundWidget.name, backgroundWidget);
                }
                break;
            }
            case "level": {
                DeviceSelector primaryChannel = Channels.levelKey;

                // As in arc, indicatorColor goes on the layout, because props has not been
                // reassigned yet.
                props.putString("indicatorColor", "red");

                Display2 levelWidget = new Display2("level", null, null);

                levelWidget.bindings.put("generic", new NameValuePair("generic", primaryChannel));

                props = levelWidget.properties;

                props.putBoolean("isInverted", false);
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put("level", levelWidget);
                {
                    DeviceSelector genericChannel = levelWidget.getSelector("generic");
                    DeviceSelector digitalChannel = layout.findSelector("level", "generic");

                    if (digitalChannel == null) {
                        digitalChannel = genericChannel;
                    }

                    Display2 digitalWidget = createDigitalWidget(digitalChannel, true, false, false, layout);

                    // Only the level layout sets isAbsolute on its digital readout.
                    digitalWidget.properties.putBoolean("isAbsolute", true);

                    newLayout.elements.put(digitalWidget.name, digitalWidget);
                }
                {
                    DeviceSelector genericChannel = levelWidget.getSelector("generic");
                    DeviceSelector backgroundChannel = layout.findSelector("level", "generic");

                    if (backgroundChannel == null) {
                        backgroundChannel = genericChannel;
                    }

                    // The level background shows a title but no units text.
                    Display2 backgroundWidget = createBackgroundWidgetFor(backgroundChannel, true, false);

                    newLayout.elements.put(backgroundWidget.name, backgroundWidget);
                }
                break;
            }
            case "map": {
                // A map layout has just the layout indicator colour and a plain type-0 background.
                props.putString("indicatorColor", "red");

                newLayout.elements.put("background", createBackgroundWidget(0, true, false, false, false));
                break;
            }
            case "needle": {
                DeviceSelector primaryChannel = Channels.septenaryKey;

                props.putString("indicatorColor", "red");

                Display2 needleWidget = new Display2("needle", null, null);

                props = needleWidget.properties;

                // Unlike arc, the needle does not check the channel code; it always starts
                // unscaled with NaN limits.
                props.putBoolean("isScaledToMinMax", false);
                props.putDouble("min", Double.NaN);
                props.putDouble("max", Double.NaN);
                props.putBoolean("isInverted", false);
                needleWidget.bindings.put("generic", new NameValuePair("generic", primaryChannel));
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put("needle", needleWidget);
                {
                    DeviceSelector genericChannel = needleWidget.getSelector("generic");
                    DeviceSelector digitalChannel = layout.findSelector("needle", "generic");

                    if (digitalChannel == null) {
                        digitalChannel = genericChannel;
                    }

                    Display2 digitalWidget = createDigitalWidget(digitalChannel, true, false, false, layout);

                    newLayout.elements.put(digitalWidget.name, digitalWidget);
                }
                {
                    DeviceSelector genericChannel = needleWidget.getSelector("generic");
                    DeviceSelector backgroundChannel = layout.findSelector("needle", "generic");

                    if (backgroundChannel == null) {
                        backgroundChannel = genericChannel;
                    }

                    // The title is shown only when config is LiveGauge; units text always is.
                    Display2 backgroundWidget = createBackgroundWidgetFor(backgroundChannel, (sourceType == FetchPolicy.LiveGauge), true);

                    newLayout.elements.put(backgroundWidget.name, backgroundWidget);
                }
                break;
            }
            case "twoDimension": {
                DeviceSelector primaryChannel = Channels.nonaryKey;

                DeviceSelector secondaryChannel = Channels.decaryKey;

                // The x-axis selector saved on the old xy widget decides max: code 17 gives 2
                // converted with unit 25; anything else leaves NaN.
                DeviceSelector xyChannel = layout.findSelector("xy", "xAxis");

                if (xyChannel == null) {
                    xyChannel = primaryChannel;
                }

                double max = Double.NaN;

                switch ((xyChannel != null) ? UnitConversions.lookupCode(xyChannel.channelId) : 0) {
                    case 17:
                        max = UnitConversions.fromUnit(2, 25);
                        break;
                }

                props.putString("indicatorColor", "red");

                Display2 xyWidget = new Display2("xy", null, null);

                props = xyWidget.properties;

                props.putDouble("max", max);
                props.putBoolean("isInverted", false);
                xyWidget.bindings.put("xAxis", new NameValuePair("xAxis", primaryChannel));
                // The y binding pairs the chosen selector's deviceType with decaryKey's channelId,
                // while the x binding stays nonaryKey.
                xyWidget.bindings.put("yAxis", new NameValuePair("yAxis", new DeviceSelector(xyChannel.deviceType, secondaryChannel.channelId)));
                props.putBoolean("isMainDisplay", true);

                newLayout.elements.put("xy", xyWidget);
                {
                    // The readout uses twoDimensionKey and is marked as main display alongside the
                    // xy widget.
                    Display2 digitalWidget = createDigitalWidget(Channels.twoDimensionKey, true, false, false, layout);

                    digitalWidget.properties.putBoolean("isMainDisplay", true);

                    newLayout.elements.put(digitalWidget.name, digitalWidget);

                    DeviceSelector genericChannel = digitalWidget.getSelector("generic");
                    DeviceSelector backgroundChannel = layout.findSelector("digital", "generic");

                    if (backgroundChannel == null) {
                        backgroundChannel = genericChannel;
                    }

                    // The title is shown only for LiveGauge, and there is no units text.
                    Display2 backgroundWidget = createBackgroundWidgetFor(backgroundChannel, (sourceType == FetchPolicy.LiveGauge), false);

                    newLayout.elements.put(backgroundWidget.name, backgroundWidget);
                }
                break;
            }
            default:
                return null;
        }

        return newLayout;
    }

    /**
     * Copies only the type from the given item; every other setting is fixed: a horizontal row
     * aligned bottom and centre, with 16 for spacing and for each margin.
     */
    public static LayoutItem createHorizontalRow(LayoutItem layout) {
        LayoutItem newLayout = new LayoutItem(0, layout.type, null, null);

        PropertyMap props = newLayout.properties;

        props.putString("orientation", "horizontal");
        props.putString("verticalAlign", "bottom");
        props.putString("horizontalAlign", "center");
        props.putFloat("spacing", 16);
        props.putFloat("marginLeft", 16);
        props.putFloat("marginTop", 16);
        props.putFloat("marginRight", 16);
        props.putFloat("marginBottom", 16);

        return newLayout;
    }

    /**
     * Builds a rotation about the y axis alone from the x and z entries of the model's third
     * column (android.opengl.Matrix arrays are column-major).
     */
    public static void buildOrientationMatrix(float[] matrix, float[] modelMatrix) {
        // Starting from identity leaves the y row and column and the translation as the
        // identity's.
        Matrix.setIdentityM(matrix, 0);

        // Worked example: modelMatrix[8] = 3 and [10] = 4 give len 5, so matrix[0] and [10] become
        // 0.8, [8] becomes -0.6 and [2] becomes 0.6. If both inputs are zero, len is 0 and the
        // float divisions give NaN.
        float len = (float) Math.sqrt((modelMatrix[10] * modelMatrix[10]) + (modelMatrix[8] * modelMatrix[8]));

        matrix[0] = modelMatrix[10] / len;
        matrix[8] = -modelMatrix[8] / len;
        matrix[2] = modelMatrix[8] / len;
        matrix[10] = modelMatrix[10] / len;
    }

    /**
     * Wrapper role: the listener goes straight to the wrapped context.
     */
    @Override
    public void setListener(TimeSource listener) {
        ((Context3) source).setListener(listener);
    }

    @Override
    public OggTrackOutput openCachedSource(int id, int type) {
        SparseArray cache = (SparseArray) this.cache;

        Context3 source = (Context3) this.source;

        // only sources of type 3 are wrapped and cached by id
        switch (type) {
            case 3: {
                // A repeated id returns the first wrapper, so the underlying source is opened once
                // per id.
                CachedSource cachedSource = ((CachedSource) cache.get(id));

                if (cachedSource != null) {
                    return cachedSource;
                }

                // The wrapped source is opened from the delegate with the same id and type.
                cachedSource = new CachedSource(source.openCachedSource(id, type), (CacheConfig) config);

                cache.put(id, cachedSource);

                return cachedSource;
            }
            default:
                // Any other type marks closed, which makes later flushSources calls flag every
                // cached wrapper; these sources come straight from the delegate, uncached.
                closed = true;

                break;
        }

        return source.openCachedSource(id, type);
    }

    @Override
    public void flushSources() {
        SparseArray cache = (SparseArray) this.cache;

        ((Context3) source).flushSources();

        // Until a non-type-3 source has been opened, cached wrappers are left untouched; after
        // that, every flush marks all of them.
        if (closed) {
            int count = cache.size();

            for (int i = 0; i < count; i++) {
                ((CachedSource) cache.valueAt(i)).needsFlush = true;
            }
        }
    }

    /**
     * Layout role: source and cache come from the app's fileStorage and cacheStore, and closed
     * true keeps the comparisonLap background title.
     */
    public LayerConfig(AppContainer app, FetchPolicy config, boolean closed) {
        this.source = app.fileStorage;
        this.cache = app.cacheStore;
        this.config = config;
        this.closed = closed;
    }

    public Display2 createBackgroundWidget(int type, boolean noOutline, boolean showUnits, boolean showTitle, boolean showLimits) {
        // cache is read as a MediaFormatter for title lookup and unit names.
        MediaFormatter resources = (MediaFormatter) cache;
        FileStorage ctx = (FileStorage) source;

        String title = null;

        Display2 widget = new Display2("background", null, null);

        PropertyMap props = widget.properties;

        // The background is blue only for LiveGauge with showUnits set, and black otherwise;
        // createBackgroundWidgetFor passes false here, so its backgrounds are black.
        if ((this.config == FetchPolicy.LiveGauge) && showUnits) {
            props.putString("backgroundColor", "blue");
        } else {
            props.putString("backgroundColor", "black");
        }

        // bgAlpha is written only for VideoOverlay: 0 with noOutline, 0.3 otherwise.
        if (this.config == FetchPolicy.VideoOverlay) {
            props.putFloat("bgAlpha", noOutline ? 0 : 0.3F);
        }

        // Type 0 gets neither title nor units text, whatever the flags say.
        if (type != 0) {
            if (showTitle) {
                // A few types take a fixed title from ctx.formatInt; all others fall through with
                // title still null.
                switch (type) {
                    case 32001:
                        title = ctx.formatInt(3104);
                        break;
                    case 32003:
                        title = ctx.formatInt(3105);
                        break;
                    case 32012:
                        title = ctx.formatInt(3106);
                        break;
                    case 32026:
                        title = ctx.formatInt(3102);
                        break;
                    case 32031:
                        title = ctx.formatInt(3108);
                        break;
                }

                if (title == null) {
                    ValueStack resolver = resources.resources;
                    // The lookup key keeps only the low 15 bits of type, and a missing specifier
                    // becomes 0.
                    Integer titleSpecifier = (Integer) UnitConversions.titleSpecifiers.get(type & 0x7FFF);

                    title = resolver.formatPattern(null, 2, (titleSpecifier != null) ? titleSpecifier.intValue() : 0);
                }

                // If the resolver also yields null, formatTitle(type) supplies the text.
                props.putString("titleText", (title != null) ? title : resources.formatTitle(type));
            }

            if (showLimits) {
                // showLimits is the flag that adds unitsText, taken from the unit name of type's
                // lookup code.
                props.putString("unitsText", resources.getUnitNameFor(UnitConversions.lookupCode(type)));
            }
        }

        return widget;
    }

    public Display2 createLapTimeWidget(DeviceSelector channel, boolean labelColor) {
        Decimals decimals = (Decimals) ((FileStorage) source).values;

        Display2 widget = new Display2((labelColor ? "secondaryLapTime" : "lapTime"), null, null);

        // The channel's lookupCode (0 with no channel) is passed, along with the configured
        // decimals for that code, to getMaxValue; the result is stored as decimals.
        int channelType = (channel != null) ? UnitConversions.lookupCode(channel.channelId) : 0;

        int decimalCount = UnitConversions.getMaxValue(channelType, decimals.decimalsFor(
                ((channel != null) ? UnitConversions.lookupCode(channel.channelId) : 0)
        ));

        PropertyMap props = widget.properties;

        props.putInt("decimals", decimalCount);
        props.putInt("primaryChannelType", UnitConversions.lookupCode(channel.channelId));

        return widget;
    }

    public Display2 createBackgroundWidgetFor(DeviceSelector channel, boolean showTitle, boolean showUnits) {
        // Passes channelId as the type and false for noOutline and showUnits; this method's
        // showTitle and showUnits go to showTitle and showLimits.
        return this.createBackgroundWidget(channel.channelId, false, false, showTitle, showUnits);
    }

    public Display2 createDeltaBar(DeviceSelector channel, String positiveColor, String negativeColor) {
        double segmentWidth = Double.NaN;
        double max = Double.NaN;

        // Selects on the low 15 bits of channelId: 32012 gives max 2.5 and segment 1 in unit 1; 4
        // depends on the configured decimals; any other value leaves both NaN.
        switch (channel.channelId & 0x7FFF) {
            case 32012:
                max = UnitConversions.fromUnit(2.5, 1);
                segmentWidth = UnitConversions.fromUnit(1, 1);
                break;
            case 4: {
                switch (((Decimals) ((FileStorage) source).values).decimalsFor(
                        UnitConversions.lookupCode(channel.channelId))) {
                    case 10:
                        max = UnitConversions.fromUnit(6, 10);
                        segmentWidth = UnitConversions.fromUnit(1, 10);
                        break;
                    default:
                        max = UnitConversions.fromUnit(10, 9);
                        segmentWidth = UnitConversions.fromUnit(1, 9);
                        break;
                }

                break;
            }
        }

        Display2 deltaBarWidget = new Display2("deltaBar", null, null);

        PropertyMap props = deltaBarWidget.properties;

        props.putBoolean("isVisible", true);
        props.putDouble("segmentWidth", segmentWidth);
        props.putDouble("max", max);
        props.putInt("primaryChannelType", UnitConversions.lookupCode(channel.channelId));
        // putColor takes the colour name first and the key second.
        props.putColor(positiveColor, "positiveColor");
        props.putColor(negativeColor, "negativeColor");

        return deltaBarWidget;
    }

    public Display2 createDigitalWidget(DeviceSelector channel, boolean useGenericProperty, boolean primary, boolean secondary, Gauge layout) {
        String type = secondary ? "secondaryDigital" : "digital";

        // A selector saved in the old layout under this widget name overrides channel, but only
        // for computing decimals below.
        DeviceSelector genericChannel = layout.findSelector(type, "generic");

        if (genericChannel == null) {
            genericChannel = channel;
        }

        Display2 digitalWidget = new Display2(type, null, null);

        PropertyMap props = digitalWidget.properties;

        // Primary widgets get no isVisible key at all; others are written visible, and callers may
        // hide them afterwards.
        if (!primary) {
            props.putBoolean("isVisible", true);
        }

        props.putDouble("min", Double.NaN);
        props.putDouble("max", Double.NaN);
        props.putBoolean("isLimitedToMinMax", false);
        props.putBoolean("isScaledToMinMax", false);
        // decimals is getMaxValue of the selector's code and the configured decimals for that
        // code, using code 0 when neither the old layout nor channel gives a selector.
        props.putInt("decimals", UnitConversions.getMaxValue(

                (genericChannel != null) ? UnitConversions.lookupCode(genericChannel.channelId) : 0,

                ((Decimals) ((FileStorage) source).values).decimalsFor(
                        (genericChannel != null) ? UnitConversions.lookupCode(genericChannel.channelId) : 0)

        ));

        // With useGenericProperty, the widget is bound to channel itself; otherwise only its code
        // is stored, and a null channel stores nothing.
        if (useGenericProperty) {
            digitalWidget.bindings.put("generic", new NameValuePair("generic", channel));
        } else {
            if (channel != null) {
                props.putInt("primaryChannelType", UnitConversions.lookupCode(channel.channelId));
            }
        }

        return digitalWidget;
    }

    public Sink2 openSink(int index) {
        // Editor state is read and changed under the DiskCache2 monitor, which commit and abort
        // also take.
        synchronized (cache) {
            // Using an editor after commit or abort throws.
            if (closed) {
                throw new IllegalStateException("Check failed.");
            }

            // An editor that objectsEqual no longer matches with the entry's currentEditor gets a
            // sink that discards writes, and the file is not touched.
            if (!AnnotationMapBuilder.objectsEqual(((CacheEntry) source).currentEditor, this)) {
                return new BlackholeSink();
            } else {
                // Records that this index was written; read-only entries have no flag array.
                if (!((CacheEntry) source).readOnly) {
                    ((boolean[]) this.config)[index] = true;
                }

                File file = (File) ((CacheEntry) source).files.get(index);

                TimeoutSinkSource streamSink;

                // The file is opened truncating (append false). If the first open fails, the
                // parent directories are created and the open is tried exactly once more.
                try {
                    Logger logger = Logging.logger;
                    streamSink = new TimeoutSinkSource(new FileOutputStream(file, false), 1, new Timeout());
                } catch (FileNotFoundException e) {
                    file.getParentFile().mkdirs();

                    try {
                        Logger logger = Logging.logger;
                        streamSink = new TimeoutSinkSource(new FileOutputStream(file, false), 1, new Timeout());
                    } catch (FileNotFoundException retryError) {
                        // A second failure yields a discarding sink instead of an exception.
                        return new BlackholeSink();
                    }
                }

                // The file stream is wrapped in an ErrorHidingSink together with a Drainer for
                // this cache and editor.
                return new ErrorHidingSink(streamSink, new Drainer((DiskCache2) cache, this));
            }
        }
    }

    /**
     * Completes the edit as successful only while this is still the current editor; either way the
     * editor is then closed, so a second commit or abort throws.
     */
    public void commit() {
        DiskCache2 cache = (DiskCache2) this.cache;

        synchronized (cache) {
            if (closed) {
                throw new IllegalStateException("Check failed.");
            }

            if (AnnotationMapBuilder.objectsEqual(((CacheEntry) source).currentEditor, this)) {
                cache.completeEdit(this, true);
            }

            closed = true;
        }
    }

    /**
     * Same steps as commit, but completes the edit as failed.
     */
    public void abort() throws IOException {
        DiskCache2 cache = (DiskCache2) this.cache;

        synchronized (cache) {
            if (closed) {
                throw new IllegalStateException("Check failed.");
            }

            if (AnnotationMapBuilder.objectsEqual(((CacheEntry) source).currentEditor, this)) {
                cache.completeEdit(this, false);
            }

            closed = true;
        }
    }

    /**
     * Takes no lock itself. For the current editor, a closed cache completes the edit as failed at
     * once, while an open cache only sets hasError on the entry; a non-current editor changes
     * nothing.
     */
    public void markAborted() {
        CacheEntry source = (CacheEntry) this.source;

        if (AnnotationMapBuilder.objectsEqual(source.currentEditor, this)) {
            if (((DiskCache2) cache).isClosed) {
                ((DiskCache2) cache).completeEdit(this, false);
            } else {
                source.hasError = true;
            }
        }
    }

    /**
     * Does nothing unless closed is set; otherwise it posts a MultiTaskRunnable with tag 6 through
     * cache and clears closed, so repeated calls post once until closed is set again.
     */
    public void release() {
        if (!closed) {
            return;
        }

        ((MessagePoster) cache).post(new MultiTaskRunnable(this, 6));

        closed = false;
    }

    /**
     * Leaves every field null and closed false.
     */
    public LayerConfig() {}
}
