/*
 * Turns a Gauge template into a configured builder. create picks a page index, a ChartOptions
 * background, a scale and a set of named BarItems for the template's type, and returns null for a
 * type it does not know. Each BarItem comes from buildDigitalItem, which looks up the template
 * element, drops hidden ones and wraps the channel expression with scaling, clamping and abs as
 * the element's properties ask. Lap items also get a range expression from buildRangeExpression
 * and numbered segments. overlayMode must be set before any background is built, because
 * buildGaugeBackground reads it.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Builds a dashboard gauge from a Gauge. create chooses the gauge type code, the
 * background options, the scale and the named elements from the template's type string.
 */
public final class DashGaugeBuilder extends WidgetRegistry {
    public final AppContainer appContext;
    public final Gauge template;
    /**
     * In create a preview sets threshold to 0, so range expressions test only their first
     * condition.
     */
    public final boolean preview;
    /**
     * Built with the default palette and used just for the template's indicatorColor, while
     * palette below is built from the theme style set and serves getColor.
     */
    public final ColorPalette indicatorPalette;
    public final ColorPalette palette;

    /**
     * Stores the template and preview flag and hands the channel, theme and canvas references to
     * WidgetRegistry; pageIndex, settings, scale and elements are filled in afterwards by create.
     */
    public DashGaugeBuilder(AppContainer appContext, ValueStack channelRef,
                            ThemeResources graphContext, TypedHolder canvasRef,
                            Gauge template, boolean preview) {
        super(channelRef, graphContext, canvasRef);
        this.appContext = appContext;
        this.template = template;
        this.preview = preview;
        this.indicatorPalette = new ColorPalette();
        this.palette = new ColorPalette(graphContext.styleSet);
    }

    /**
     * Returns the builder filled for template.type, or null when the type matches no case, so
     * callers must handle null. Every case sets pageIndex and settings; freeText, waterMark and
     * image leave scale as it was. Elements are passed to putElement even when the item is null
     * because its element is missing or hidden.
     */
    public static DashGaugeBuilder create(AppContainer appContext,
                                          ValueStack channelRef,
                                          ThemeResources graphContext,
                                          TypedHolder canvasRef,
                                          Gauge gaugeTemplate,
                                          FetchPolicy layerType,
                                          boolean preview) {
        DashGaugeBuilder builder = new DashGaugeBuilder(appContext, channelRef, graphContext, canvasRef, gaugeTemplate, preview);
        // Assigned before the switch because buildGaugeBackground picks mode 2 or 3 from
        // overlayMode.
        builder.overlayMode = layerType;
        // range is 5 for a tracking (video) source and 8 otherwise. It is always positive here, so the
        // range-expression branches guarded by range > 0 always run for builders made through
        // create.
        float range = channelRef.isTracking() ? 5f : 8f;
        // threshold feeds the second test of buildRangeExpression: 0 in preview, otherwise 3 for a
        // tracking source and 8 for others. Example: a non-preview tracking source gives range 5
        // and threshold 3, so the expression yields 1 when the 5.0 test passes, else 2 when the
        // 3.0 test passes, else 0.
        float threshold = preview ? 0f : (channelRef.isTracking() ? 3f : 8f);
        Gauge t = builder.template;

        switch (t.type) {
            case "needle":
                builder.pageIndex = 2;
                // needle, level, arc and twoDimension share this background factor and scale and
                // differ only in page index and the indicator element they build.
                builder.settings = builder.buildGaugeBackground(0.87f);
                builder.scale = 1.1494253f;

                // The null check is needed because buildItemFor returns null when the element is
                // missing or hidden; only a present indicator takes the template's indicatorColor.
                BarItem needleItem = builder.buildItemFor("needle", "generic");
                if (needleItem != null) needleItem.color = builder.getIndicatorColor();
                builder.putElement("needle", needleItem);
                builder.putElement("digital", builder.buildItemFor("digital", "generic"));
                break;

            case "level":
                builder.pageIndex = 4;
                builder.settings = builder.buildGaugeBackground(0.87f);
                builder.scale = 1.1494253f;

                BarItem levelItem = builder.buildItemFor("level", "generic");
                if (levelItem != null) levelItem.color = builder.getIndicatorColor();
                builder.putElement("level", levelItem);
                builder.putElement("digital", builder.buildItemFor("digital", "generic"));
                break;

            case "arc":
                builder.pageIndex = 3;
                builder.settings = builder.buildGaugeBackground(0.87f);
                builder.scale = 1.1494253f;

                BarItem arcItem = builder.buildItemFor("arc", "generic");
                if (arcItem != null) arcItem.color = builder.getIndicatorColor();
                builder.putElement("arc", arcItem);
                builder.putElement("digital", builder.buildItemFor("digital", "generic"));
                break;

            case "twoDimension":
                builder.pageIndex = 1;
                builder.settings = builder.buildGaugeBackground(0.87f);
                builder.scale = 1.1494253f;

                // Both axes come from the same "xy" element with the selectors "xAxis" and
                // "yAxis"; only the x axis gets the indicator colour.
                BarItem xyItem = builder.buildItemFor("xy", "xAxis");
                if (xyItem != null) xyItem.color = builder.getIndicatorColor();
                builder.putElement("xAxis", xyItem);
                builder.putElement("yAxis", builder.buildItemFor("xy", "yAxis"));
                builder.putElement("digital", builder.buildItemFor("digital", "generic"));
                break;

            case "rectDigital":
                Display2 secondaryDigital = t.getElement("secondaryDigital");
                // The secondary display counts only when its element exists and isVisible is set
                // true, since the default here is false, unlike the true default used elsewhere;
                // this one flag picks page 7 over 6 and whether a secondaryDigital item is added.
                boolean hasSecondary = (secondaryDigital != null)
                        && secondaryDigital.properties.getBoolean("isVisible", false);

                if (hasSecondary) {
                    builder.pageIndex = 7;
                } else {
                    builder.pageIndex = 6;
                }

                builder.settings = builder.buildBaseBackground();
                builder.scale = 1.1494253f;

                BarItem rectItem = builder.buildItemFor("digital", "generic");
                builder.putElement("digital", rectItem);

                if (hasSecondary) {
                    BarItem rectSec = builder.buildItemFor("secondaryDigital", "generic");
                    // When both the primary and the secondary item have kind 1, the secondary is
                    // rebuilt with channelRef 1, code 37 and a fixed expression, replacing the
                    // item found through the template selector.
                    if (rectItem != null && rectItem.kind == 1 && rectSec.kind == 1) {
                        rectSec = builder.buildDigitalItem(1, 37, "secondaryDigital",
                                TimeUtils.makeExpr(1, 1));
                    }
                    builder.putElement("secondaryDigital", rectSec);
                }

                // updateRate is added only when the template has a selector for it, because
                // buildItem reads the selector's channelId and needs a non-null selector.
                if (t.findSelector("updateRate", "generic") != null) {
                    builder.putElement("updateRate", builder.buildItemFor("updateRate", "generic"));
                }
                break;

            case "deltaSpeed":
                builder.pageIndex = 9;
                builder.settings = builder.buildDeltaBackground();
                builder.scale = 2f;

                // The same velocity selector feeds both the primary digital item and the delta
                // bar, while the secondary digital reads another channel; the bar's two colours
                // come from the deltaBar element.
                DeviceSelector velChannel = Channels.septenaryKeyAlt;
                builder.putElement("digital", builder.buildItem("digital", velChannel));
                builder.putElement("secondaryDigital", builder.buildItem("secondaryDigital", Channels.septenaryKey));

                BarItem deltaSpeedBar = builder.buildItem("deltaBar", velChannel);
                if (deltaSpeedBar != null) {
                    deltaSpeedBar.positiveColor = builder.getColor("deltaBar", "positiveColor");
                    deltaSpeedBar.negativeColor = builder.getColor("deltaBar", "negativeColor");
                }
                builder.putElement("deltaBar", deltaSpeedBar);
                break;

            case "deltaLap":
                builder.pageIndex = 10;
                builder.settings = builder.buildDeltaBackground();
                builder.scale = 2f;

                // One primary delta item is stored under both "digital" and "background", so the
                // two keys share the same BarItem instance; the bar itself is a separate item
                // built with secondary true.
                BarItem deltaLapBar = builder.buildDeltaBar(range, threshold, false);
                builder.putElement("digital", deltaLapBar);
                builder.putElement("background", deltaLapBar);
                builder.putElement("secondaryDigital", builder.buildLapTime(range, threshold, true));
                builder.putElement("lapNumber", builder.buildLapNumber(range, threshold));

                BarItem deltaLapBarSec = builder.buildDeltaBar(range, threshold, true);
                if (deltaLapBarSec != null) {
                    deltaLapBarSec.positiveColor = builder.getColor("deltaBar", "positiveColor");
                    deltaLapBarSec.negativeColor = builder.getColor("deltaBar", "negativeColor");
                }
                builder.putElement("deltaBar", deltaLapBarSec);
                break;

            case "predictedLap":
                builder.pageIndex = 10;
                builder.settings = builder.buildDeltaBackground();
                builder.scale = 2f;

                // Laid out like deltaLap on page 10, except that "digital" is a lap-time item with
                // its own range expression and two segments, and the background is a separate
                // primary delta item.
                BarItem predBar = builder.buildItem("lapTime", Channels.quinaryKey);
                if (predBar != null && range > 0f) {
                    predBar.expression = buildRangeExpression(range, threshold);
                    predBar.addSegment(TimeUtil.channelExpression(Channels.secondaryKeyDefault), 1);
                    predBar.addSegment(TimeUtils.format(TimeUtils.encode(32001)) + " + " + TimeUtils.format(TimeUtils.encode(-1073709812)), 2);
                }
                builder.putElement("digital", predBar);

                builder.putElement("background", builder.buildDeltaBar(range, threshold, false));
                builder.putElement("secondaryDigital", builder.buildLapTime(range, threshold, true));
                builder.putElement("lapNumber", builder.buildLapNumber(range, threshold));

                BarItem predBarSec = builder.buildDeltaBar(range, threshold, true);
                if (predBarSec != null) {
                    predBarSec.positiveColor = builder.getColor("deltaBar", "positiveColor");
                    predBarSec.negativeColor = builder.getColor("deltaBar", "negativeColor");
                }
                builder.putElement("deltaBar", predBarSec);
                break;

            case "bestLap":
                builder.pageIndex = 8;
                builder.settings = builder.buildBaseBackground();
                builder.scale = 2f;

                // bestLap and comparisonLap use plain items without range expressions, each
                // reading its own lap-time and lap-number channel pair.
                builder.putElement("digital", builder.buildItem("lapTime", Channels.tertiaryKeyOne));
                builder.putElement("lapNumber", builder.buildItem("lapNumber", Channels.tertiaryKeyTwo));
                break;

            case "comparisonLap":
                builder.pageIndex = 8;
                builder.settings = builder.buildBaseBackground();
                builder.scale = 2f;

                builder.putElement("digital", builder.buildItem("lapTime", Channels.quaternaryKeyDefault));
                builder.putElement("lapNumber", builder.buildItem("lapNumber", Channels.quaternaryKeyAlt));
                break;

            case "previousLap":
                builder.pageIndex = 8;
                builder.settings = builder.buildBaseBackground();
                builder.scale = 2f;

                // Both previousLap items get the range expression but only segment 1.
                BarItem prevLapTime = builder.buildItem("lapTime", Channels.secondaryKeyDefault);
                if (prevLapTime != null && range > 0f) {
                    prevLapTime.expression = buildRangeExpression(range, threshold);
                    prevLapTime.addSegment(TimeUtils.format(TimeUtils.encode(1073773827)), 1);
                }
                builder.putElement("digital", prevLapTime);

                BarItem prevLapNum = builder.buildItem("lapNumber", Channels.secondaryKeyAlt);
                if (prevLapNum != null && range > 0f) {
                    prevLapNum.expression = buildRangeExpression(range, threshold);
                    prevLapNum.addSegment(TimeUtils.format(TimeUtils.encode(1073773829)), 1);
                }
                builder.putElement("lapNumber", prevLapNum);
                break;

            case "currentLap":
                builder.pageIndex = 8;
                builder.settings = builder.buildBaseBackground();
                builder.scale = 2f;

                // Reuses buildLapTime and buildLapNumber, so these items get the same expression
                // and segments as the lap items on the delta pages.
                builder.putElement("digital", builder.buildLapTime(range, threshold, false));
                builder.putElement("lapNumber", builder.buildLapNumber(range, threshold));
                break;

            case "tyreTemp":
                builder.pageIndex = 13;
                builder.settings = builder.buildBaseBackground();
                builder.scale = 1.1494253f;

                HashMap<String, BarItem> tyreMap = new HashMap<>();
                int tyreCount;

                Display2 tyreElement = t.getElement("tyre");
                // tyreConfiguration defaults to 4; only 2 picks the front/rear pair and any other
                // value gives four corners. Each buildTyreMap call yields one main key plus eight
                // numbered keys, so two tyres give 16 to 18 entries and four give 32 to 36.
                int tyreConfig = tyreElement.properties.getInt("tyreConfiguration", 4);

                if (tyreConfig == 2) {
                    tyreMap.putAll(builder.buildTyreMap("Front", BufferUtil.withPosition(1013, 2)));
                    tyreMap.putAll(builder.buildTyreMap("Rear", BufferUtil.withPosition(1013, 1)));
                    tyreCount = 2;
                } else {
                    tyreMap.putAll(builder.buildTyreMap("FL", BufferUtil.withPosition(1013, 6)));
                    tyreMap.putAll(builder.buildTyreMap("FR", BufferUtil.withPosition(1013, 5)));
                    tyreMap.putAll(builder.buildTyreMap("RL", BufferUtil.withPosition(1013, 4)));
                    tyreMap.putAll(builder.buildTyreMap("RR", BufferUtil.withPosition(1013, 3)));
                    tyreCount = 4;
                }

                // Tyre items go straight into elements instead of through putElement, null
                // sub-items included, and selection records the tyre count.
                builder.elements.putAll(tyreMap);
                builder.selection = tyreCount;
                break;

            case "satellites":
                builder.pageIndex = 11;
                builder.settings = builder.buildGaugeBackground(1f);
                builder.scale = 1.1494253f;

                builder.putElement("digital", builder.buildItem("digital", Channels.tetradecaryKey));
                break;

            case "map":
                builder.pageIndex = 12;
                builder.settings = builder.buildBaseBackground();
                builder.scale = 1f;

                // A null element key makes buildDigitalItem skip the template and always return an
                // item, so latitude and longitude exist even without template elements.
                BarItem latItem = builder.buildItem(null, Channels.senaryKey);
                if (latItem != null) latItem.color = builder.getIndicatorColor();
                builder.putElement("latitude", latItem);
                builder.putElement("longitude", builder.buildItem(null, Channels.senaryKeyAlt));
                break;

            case "freeText":
                builder.pageIndex = 14;
                builder.settings = builder.buildBaseBackground();

                Display2 textElement = t.getElement("text");
                BarItem textItem = null;
                // The text item stays null when the element is missing or hidden. The font size is
                // fontSize times the theme zoom, e.g. 12 at zoom 1.5 gives 18, and 0 when fontSize
                // is absent.
                if (textElement != null) {
                    PropertyMap td = textElement.properties;
                    if (td.getBoolean("isVisible", true)) {
                        String text = td.getString("text", "");
                        float fontSize = td.getFloat("fontSize", 0f) * graphContext.zoom;
                        textItem = new BarItem(null, 0, 0, text, fontSize);
                    }
                }
                builder.putElement("text", textItem);
                break;

            case "waterMark":
                builder.pageIndex = 14;
                builder.settings = builder.buildBaseBackground();

                // The text is string 48 from file storage; the size is 26 times zoom, e.g. 52 at
                // zoom 2.
                String watermarkText = appContext.fileStorage.getString(48);
                float watermarkFont = graphContext.zoom * 26.0f;
                builder.putElement("text", new BarItem(null, 0, 0, watermarkText, watermarkFont));
                break;

            case "image":
                builder.pageIndex = 15;

                AspectSize imageData = null;
                Display2 imageElement = t.getElement("image");
                if (imageElement != null && imageElement.properties.getBoolean("isVisible", true)) {
                    PropertyMap td = imageElement.properties;
                    String imageName = td.getString("image", "");
                    // canvasRef.secondary is cast to File and used as the image directory.
                    // Decoding runs only with a directory, a non-empty image name and an existing
                    // file; otherwise currentTrack is set to null.
                    File saveDir = (File) canvasRef.secondary;
                    File imageFile = (saveDir != null && imageName != null && !imageName.isEmpty())
                            ? new File(saveDir, imageName) : null;

                    if (imageFile != null && imageFile.exists()) {
                        imageData = SubtitleDecoderFactory.decodeBitmapFile(imageFile);
                    }
                }
                builder.currentTrack = imageData;

                Display2 bgElement = t.getElement("background");
                ChartOptions imgOpts = new ChartOptions();
                // Image and pip set their background directly with mode 1, the element's bgAlpha
                // (1.0 when absent) and backgroundColor, without the background builders.
                imgOpts.mode = 1;
                imgOpts.offset = (bgElement != null) ? bgElement.properties.getFloat("bgAlpha", 1.0f) : 1.0f;
                imgOpts.colorPrimary = builder.getColor("background", "backgroundColor");
                builder.settings = imgOpts;
                break;

            case "pip":
                builder.pageIndex = 5;

                Display2 bgE = t.getElement("background");
                ChartOptions pipOpts = new ChartOptions();
                pipOpts.mode = 1;
                pipOpts.offset = (bgE != null) ? bgE.properties.getFloat("bgAlpha", 1.0f) : 1.0f;
                pipOpts.colorPrimary = builder.getColor("background", "backgroundColor");
                builder.settings = pipOpts;
                builder.scale = 1.7777778f;

                Display2 pipEl = t.getElement("pip");
                if (pipEl != null) {
                    // active keeps its prior value when there is no pip element; otherwise it
                    // takes isFlipHorizontally, default false.
                    builder.active = pipEl.properties.getBoolean("isFlipHorizontally", false);
                }
                break;

            default:
                return null;
        }

        return builder;
    }

    /**
     * Builds "((A - B) < t) || isNaN(C)", where A selects between two references to slot 20, B is
     * the expression for channelCode and C the one for code 32008. Locale.US with %.1f prints t
     * with one decimal and a dot whatever the device locale, e.g. 5 as 5.0.
     */
    public static String formatCondition(double threshold, int channelCode) {
        return String.format(Locale.US,
                "((%s - %s) < %.1f) || isNaN(%s)",
                TimeUtils.selectValue(
                        TimeUtils.sourceRef(20),
                        TimeUtils.altRef(20)
                ),
                TimeUtils.toExpr(TimeUtils.format(TimeUtils.encode(channelCode))),
                threshold,
                TimeUtils.toExpr(TimeUtils.format(TimeUtils.encode(32008)))
        );
    }

    /**
     * With a positive threshold the result is a nested if that yields 1 when the range test
     * passes, 2 when the threshold test passes, else 0; otherwise it yields only 1 or 0. Example:
     * range 8, threshold 8 gives "if(<test 8.0>, 1, if(<test 8.0>, 2, 0))" on codes 32028 and
     * 32029. Callers add segments numbered 1 and 2, the same numbers this expression yields.
     */
    public static String buildRangeExpression(float delta, float threshold) {
        if (threshold > 0f) {
            return StringFormatter.concat(
                    "if(",
                    formatCondition(delta, 32028), ", 1, if(",
                    formatCondition(threshold, 32029), ", 2, 0))"
            );
        } else {
            return StringFormatter.concat(
                    "if(",
                    formatCondition(delta, 32028), ", 1, 0)"
            );
        }
    }

    /**
     * mode is 2 for a LiveGauge overlay and 3 otherwise. Without a background element, offset is
     * 1.0, colour black, and title and units null.
     */
    public ChartOptions buildGaugeBackground(float scaleFactor) {
        Display2 bgEl = template.getElement("background");
        ChartOptions opts = new ChartOptions();
        opts.mode = overlayMode == FetchPolicy.LiveGauge ? 2 : 3;
        opts.scale = scaleFactor;
        opts.offset = bgEl != null ? bgEl.properties.getFloat("bgAlpha", 1.0f) : 1.0f;
        opts.colorPrimary = getColor("background", "backgroundColor");
        opts.label = bgEl != null ? bgEl.properties.getString("titleText", null) : null;
        opts.description = bgEl != null ? bgEl.properties.getString("unitsText", null) : null;
        return opts;
    }

    /**
     * The base background plus positive and negative background colours, each black when not set.
     */
    public ChartOptions buildDeltaBackground() {
        ChartOptions opts = buildBaseBackground();
        opts.colorTertiary = getColor("background", "positiveBackgroundColor");
        opts.colorSecondary = getColor("background", "negativeBackgroundColor");
        return opts;
    }

    /**
     * Always mode 2 and scale 1. Without a background element, offset, colour, label and
     * description keep what a new ChartOptions holds, whereas buildGaugeBackground fills them in.
     */
    public ChartOptions buildBaseBackground() {
        ChartOptions opts = new ChartOptions();
        opts.mode = 2;
        opts.scale = 1f;

        Display2 bgEl = template.getElement("background");
        if (bgEl != null) {
            PropertyMap td = bgEl.properties;
            opts.offset = td.getFloat("bgAlpha", 1.0f);
            opts.colorPrimary = getColor("background", "backgroundColor");
            opts.label = td.getString("titleText", null);
            opts.description = td.getString("unitsText", null);
        }
        return opts;
    }

    /**
     * The range expression and segment 1 are added only to a present item when range is positive.
     */
    public BarItem buildLapNumber(float range, float deltaThreshold) {
        BarItem item = buildItem("lapNumber", Channels.primaryKeyCompact);
        if (item != null && range > 0f) {
            item.expression = buildRangeExpression(range, deltaThreshold);
            item.addSegment(TimeUtil.channelExpression(Channels.secondaryKeyAlt), 1);
        }
        return item;
    }

    /**
     * secondary picks the "secondaryLapTime" element instead of "lapTime"; both read the same
     * channel and get the same expression and two segments.
     */
    public BarItem buildLapTime(float range, float deltaThreshold, boolean secondary) {
        String key = secondary ? "secondaryLapTime" : "lapTime";
        BarItem item = buildItem(key, Channels.primaryKeyAlt);
        if (item != null && range > 0f) {
            item.expression = buildRangeExpression(range, deltaThreshold);
            item.addSegment(TimeUtil.channelExpression(Channels.secondaryKeyDefault), 1);
            item.addSegment(TimeUtils.format(TimeUtils.encode(1073773836)), 2);
        }
        return item;
    }

    /**
     * secondary picks the "deltaBar" element, otherwise "lapTime". Segments 1 and 2 get the same
     * encoded value, and inverted is forced true, overriding the element's isInverted.
     */
    public BarItem buildDeltaBar(float range, float deltaThreshold, boolean secondary) {
        String key = secondary ? "deltaBar" : "lapTime";
        BarItem item = buildItem(key, Channels.primaryKeyDefault);
        if (item != null && range > 0f) {
            item.expression = buildRangeExpression(range, deltaThreshold);
            item.addSegment(TimeUtils.format(TimeUtils.encode(-1073709812)), 1);
            item.addSegment(TimeUtils.format(TimeUtils.encode(-1073709812)), 2);
            item.inverted = true;
        }
        return item;
    }

    /**
     * The main item under the bare prefix is stored only when non-null, but the eight sub-items
     * under prefix_1 to prefix_8 are stored even when null, so the sub keys are always present.
     * Each sub channel comes from BufferUtil.withIndex on the tyre channel and uses the "tyre"
     * element, while the main item uses "digital".
     */
    public HashMap<String, BarItem> buildTyreMap(String prefix, int tyreChannelRef) {
        HashMap<String, BarItem> tyreMap = new HashMap<>();
        String tyreExpr = TimeUtils.channelExpression(tyreChannelRef);

        BarItem mainItem = buildDigitalItem(tyreChannelRef, UnitConversions.lookupCode(tyreChannelRef),
                "digital", tyreExpr);
        if (mainItem != null) tyreMap.put(prefix, mainItem);

        for (int i = 1; i <= 8; i++) {
            int subRef = BufferUtil.withIndex(tyreChannelRef, i);
            String subKey = prefix + "_" + i;
            String subExpr = TimeUtils.channelExpression(subRef);
            BarItem subItem = buildDigitalItem(subRef, UnitConversions.lookupCode(subRef),
                    "tyre", subExpr);
            tyreMap.put(subKey, subItem);
        }
        return tyreMap;
    }

    /**
     * A null elementKey returns an unwrapped item on rawExpression and ignores chanCode, looking
     * the code up again from channelRef. Otherwise it returns null for a missing or hidden
     * element, with isVisible defaulting to true.
     */
    public BarItem buildDigitalItem(int channelRef, int chanCode,
                                    String elementKey, String rawExpression) {
        if (elementKey == null) {
            int chanCode2 = UnitConversions.lookupCode(channelRef);
            return new BarItem(rawExpression, channelRef, chanCode2, null, 0f);
        }

        Display2 element = template.getElement(elementKey);
        if (element == null) return null;

        PropertyMap td = element.properties;
        if (!td.getBoolean("isVisible", true)) return null;

        double min = td.getDouble("min", Double.NaN);
        double max = td.getDouble("max", Double.NaN);
        String expr = rawExpression;

        // Wrappers apply in the order scale, clamp, abs, so abs is outermost. Example with min 0,
        // max 100, all three flags and raw x: "abs(min(max(scaleMinMax(x, 0.000000, 100.000000),
        // 0.000000), 100.000000))". Scaling needs both bounds with min below max, while clamping
        // uses each bound on its own.
        if (td.getBoolean("isScaledToMinMax", false) && !Double.isNaN(min) && !Double.isNaN(max) && min < max) {
            expr = String.format(Locale.US, "scaleMinMax(%s, %f, %f)", expr, min, max);
        }

        if (td.getBoolean("isLimitedToMinMax", false)) {
            if (!Double.isNaN(min)) expr = String.format(Locale.US, "max(%s, %f)", expr, min);
            if (!Double.isNaN(max)) expr = String.format(Locale.US, "min(%s, %f)", expr, max);
        }

        if (td.getBoolean("isAbsolute", false)) {
            expr = StringFormatter.concat("abs(", expr, ")");
        }

        BarItem item = new BarItem(expr, channelRef, chanCode, null, 0f);
        // decimals defaults to 0, and min, max and segmentWidth stay NaN when unset.
        item.decimalPlaces = td.getInt("decimals", 0);
        item.minValue = min;
        item.maxValue = max;
        item.segmentWidth = td.getDouble("segmentWidth", Double.NaN);
        item.inverted = td.getBoolean("isInverted", false);
        return item;
    }

    /**
     * Both the expression and the unit code come from the selector's channelId, so chRef must be
     * non-null.
     */
    public BarItem buildItem(String elementKey, DeviceSelector chRef) {
        String expr = TimeUtil.channelExpression(chRef);
        return buildDigitalItem(chRef.channelId, UnitConversions.lookupCode(chRef.channelId),
                elementKey, expr);
    }

    public BarItem buildItemFor(String elementKey, String chName) {
        return buildItem(elementKey, template.findSelector(elementKey, chName));
    }

    /**
     * Falls back to "black" when the element or the key is missing, then converts through palette.
     */
    public int getColor(String elementKey, String configKey) {
        Display2 el = template.getElement(elementKey);
        String colorStr = (el != null) ? el.properties.getString(configKey, "black") : "black";
        return palette.toColor(colorStr);
    }

    /**
     * Reads indicatorColor from the template's own properties rather than from an element,
     * defaulting to "white".
     */
    public int getIndicatorColor() {
        String colorStr = template.properties.getString("indicatorColor", "white");
        return indicatorPalette.toColor(colorStr);
    }
}
