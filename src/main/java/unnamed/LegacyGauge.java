/*
 * Holds the settings of a gauge read from an older layout format and converts them into a Gauge
 * built from named Display2 elements with properties. toGauge dispatches on gaugeType: 3 builds a
 * pip, 2 builds a timer or delta gauge chosen by channel id, and 1 picks an analog layout from the
 * UnitConversions.lookupCode of the channel id when isSupportedChannel holds, or a rectangular
 * digital one otherwise. Unknown types and channels are logged and give null, while an unexpected
 * timer device type throws IOException. Each built gauge then gets its visibility and a width
 * scaled from a fixed base.
 */
package unnamed;

import java.io.IOException;
import java.util.TreeMap;
import java.util.TreeSet;

public final class LegacyGauge {
    /**
     * Passed to each Gauge built by toGauge and replaced by copyWithIndex.
     */
    public int layoutIndex;
    public int gaugeType;
    public DeviceSelector channel;
    public final TreeSet channels;
    public boolean enabled;
    public Position source;
    /**
     * Multiplied by a base width in toGauge to set the gauge's width property.
     */
    public float scale;
    /**
     * When false, isSupportedChannel returns false whatever the type.
     */
    public boolean valid;
    public boolean visible;
    /**
     * Applied to background elements, except on the map gauge, whose background always uses 0.
     */
    public float alpha;
    public boolean flipHorizontally;
    /**
     * A value of 1 gives a blue background; any other value gives black.
     */
    public int colorId;
    /** A locked gauge keeps its settings when a version 0 layout is read. */
    public boolean locked;

    public LegacyGauge() {
        channels = new TreeSet();
    }

    public static Display2 createBackground(int colorId, float alpha) {
        Display2 display = new Display2("background", null, null);
        String value = colorId == 1 ? "blue" : "black";
        PropertyMap properties = display.properties;
        properties.setFloat("bgAlpha", alpha);
        properties.setString("backgroundColor", value);
        return display;
    }

    /**
     * Copies every field into a new gauge, then overrides layoutIndex with index. The channels set
     * is a new TreeSet holding the same elements, so adding to one does not change the other,
     * while channel and source are shared references.
     */
    public static LegacyGauge copyWithIndex(LegacyGauge source, int index) {
        LegacyGauge copy = new LegacyGauge();
        copy.layoutIndex = source.layoutIndex;
        copy.gaugeType = source.gaugeType;
        copy.channel = source.channel;
        copy.channels.addAll(source.channels);
        copy.enabled = source.enabled;
        copy.source = source.source;
        copy.scale = source.scale;
        copy.valid = source.valid;
        copy.visible = source.visible;
        copy.alpha = source.alpha;
        copy.flipHorizontally = source.flipHorizontally;
        copy.colorId = source.colorId;
        copy.locked = source.locked;
        copy.layoutIndex = index;
        return copy;
    }

    public static Display2 createVisibleElement(String name, boolean isVisible) {
        Display2 display = new Display2(name, null, null);
        display.properties.setBoolean("isVisible", isVisible);
        return display;
    }

    public final boolean isLocked() {
        return locked;
    }

    /**
     * The id is boxed to Integer, so the set's elements must be comparable with Integer or TreeSet
     * throws ClassCastException.
     */
    public final boolean containsChannel(int channelId) {
        return channels.contains(channelId);
    }

    /**
     * Type 2 passes whenever valid is set; type 1 passes only for the listed lookup codes or an id
     * whose low 15 bits equal 1013; every other type fails. Example: id 33781 masks to 1013 and
     * passes whatever its code.
     */
    public final boolean isSupportedChannel() {
        if (!valid) return false;
        int gaugeType = this.gaugeType;
        if (gaugeType != 1) {
            if (gaugeType != 2) {
                return false;
            }
            return true;
        }
        // For type 1, channel must be non-null here.
        int channelId = channel.channelId;
        int code = UnitConversions.lookupCode(channelId);
        if (code != 5 && code != 6 && code != 8 && code != 21 && code != 10 && code != 11 && code != 16 && code != 17 && (channelId & Short.MAX_VALUE) != 1013) {
            return false;
        }
        return true;
    }

    public final Gauge toGauge() throws IOException {
        Gauge gauge;
        int layoutIndex = this.layoutIndex;
        int gaugeType = this.gaugeType;
        if (gaugeType != 1) {
            if (gaugeType != 2) {
                if (gaugeType != 3) {
                    DebugLog.warn("Unsupported legacy gauge type: ", this.gaugeType);
                    return null;
                }
                // Type 3 gives a pip gauge with no background element; it is the only branch that
                // reads flipHorizontally.
                Gauge gauge2 = new Gauge(layoutIndex, "pip", null, null);
                gauge2.properties.setBoolean("isStatic", true);
                Display2 display = new Display2("pip", null, null);
                boolean isFlipHorizontally = this.flipHorizontally;
                display.properties.setBoolean("isFlipHorizontally", isFlipHorizontally);
                gauge2.elements.put("pip", display);
                gauge = gauge2;
            } else {
                DeviceSelector channel = this.channel;
                int channelId = channel.channelId;
                // Checked before the device type, so this channel does not need device type 15.
                if (channelId == Integer.MIN_VALUE + 4) {
                    gauge = new Gauge(layoutIndex, "deltaSpeed", null, null);
                    // For type 2, isSupportedChannel reduces to valid, so the delta bar is visible
                    // only on valid gauges.
                    Display2 deltaBar = createVisibleElement("deltaBar", isSupportedChannel());
                    gauge.elements.put(deltaBar.name, deltaBar);
                } else {
                    DeviceSelector2 deviceType = channel.deviceType;
                    int typeCode = deviceType.type;
                    if (typeCode != 15) {
                        throw new IOException("Unsupported legacy timer, device type: " + this.channel.deviceType.type + " channel: " + this.channel.channelId);
                    }
                    // The lap gauge name is picked by exact channel id; any other id is logged and
                    // yields null.
                    if (channelId != Integer.MIN_VALUE + 32012) {
                        if (channelId != 32001) {
                            if (channelId != 32003) {
                                if (channelId != 32012) {
                                    if (channelId == 32026) {
                                        gauge = new Gauge(layoutIndex, "bestLap", null, null);
                                    } else {
                                        DebugLog.warn("Unsupported legacy lap timer channel: ", this.channel.channelId);
                                        return null;
                                    }
                                } else {
                                    gauge = new Gauge(layoutIndex, "currentLap", null, null);
                                }
                            } else {
                                gauge = new Gauge(layoutIndex, "previousLap", null, null);
                            }
                        } else {
                            gauge = new Gauge(layoutIndex, "comparisonLap", null, null);
                        }
                    } else {
                        gauge = new Gauge(layoutIndex, "deltaLap", null, null);
                        Display2 lapNumber = createVisibleElement("lapNumber", true);
                        String lapNumberName = lapNumber.name;
                        TreeMap elements = gauge.elements;
                        elements.put(lapNumberName, lapNumber);
                        Display2 secondaryLapTime = createVisibleElement("secondaryLapTime", true);
                        elements.put(secondaryLapTime.name, secondaryLapTime);
                        Display2 deltaBar2 = createVisibleElement("deltaBar", isSupportedChannel());
                        elements.put(deltaBar2.name, deltaBar2);
                    }
                }
                // Each timer gauge that reaches this point gets a background.
                float alpha = this.alpha;
                Display2 background = createBackground(this.colorId, alpha);
                gauge.elements.put("background", background);
            }
        } else {
            // An invalid gauge lands on the digital branch even when its code would fit an analog
            // layout.
            boolean supportedChannel = isSupportedChannel();
            if (supportedChannel) {
                DeviceSelector channel2 = this.channel;
                int channelId2 = channel2.channelId;
                int code = UnitConversions.lookupCode(channelId2);
                // Codes 5, 8 and 10 share the needle layout, each adding a needle and a digital
                // element bound to the channel.
                if (code == 5 || code == 8 || code == 10) {
                    gauge = new Gauge(layoutIndex, "needle", null, null);
                    gauge.addDeviceElement(this.channel, "needle", "generic");
                    gauge.addDeviceElement(this.channel, "digital", "generic");
                    float alpha7 = this.alpha;
                    Display2 background8 = createBackground(this.colorId, alpha7);
                    gauge.elements.put("background", background8);
                } else if (code == 6) {
                    gauge = new Gauge(layoutIndex, "arc", null, null);
                    gauge.addDeviceElement(this.channel, "arc", "generic");
                    gauge.addDeviceElement(this.channel, "digital", "generic");
                    float alpha2 = this.alpha;
                    Display2 background2 = createBackground(this.colorId, alpha2);
                    gauge.elements.put("background", background2);
                } else if (code == 21) {
                    gauge = new Gauge(layoutIndex, "map", null, null);
                    Display2 background3 = createBackground(this.colorId, 0.0f);
                    gauge.elements.put("background", background3);
                } else if (code == 11) {
                    gauge = new Gauge(layoutIndex, "level", null, null);
                    gauge.addDeviceElement(this.channel, "level", "generic");
                    gauge.addDeviceElement(this.channel, "digital", "generic");
                    float alpha3 = this.alpha;
                    Display2 background4 = createBackground(this.colorId, alpha3);
                    gauge.elements.put("background", background4);
                } else if (code == 16) {
                    gauge = new Gauge(layoutIndex, "satellites", null, null);
                    float alpha4 = this.alpha;
                    Display2 background5 = createBackground(this.colorId, alpha4);
                    gauge.elements.put("background", background5);
                } else if (code == 17) {
                    gauge = new Gauge(layoutIndex, "twoDimension", null, null);
                    float alpha5 = this.alpha;
                    Display2 background6 = createBackground(this.colorId, alpha5);
                    gauge.elements.put("background", background6);
                } else if ((this.channel.channelId & Short.MAX_VALUE) == 1013) {
                    gauge = new Gauge(layoutIndex, "tyreTemp", null, null);
                    Display2 tyre = new Display2("tyre", null, null);
                    int tyreType = BufferUtil.getGroup(this.channel.channelId);
                    // tyre types 1 and 2 show two tyres, all others four
                    int tyreConfig = tyreType != 1 && tyreType != 2 ? 4 : 2;
                    tyre.properties.setInt("tyreConfiguration", tyreConfig);
                    TreeMap elements2 = gauge.elements;
                    elements2.put("tyre", tyre);
                    float alpha6 = this.alpha;
                    Display2 background7 = createBackground(this.colorId, alpha6);
                    elements2.put("background", background7);
                } else {
                    DebugLog.warn("Unsupported legacy analog gauge channel type: ", UnitConversions.lookupCode(this.channel.channelId));
                    return null;
                }
            } else {
                DeviceSelector channel3 = this.channel;
                int channelId3 = channel3.channelId;
                int code2 = UnitConversions.lookupCode(channelId3);
                // Code 31 adds a secondary digital readout; other codes get a single one.
                if (code2 == 31) {
                    gauge = new Gauge(layoutIndex, "rectDigital", null, null);
                    gauge.addDeviceElement(this.channel, "digital", "generic");
                    gauge.addDeviceElement(this.channel, "secondaryDigital", "generic");
                    float alpha8 = this.alpha;
                    Display2 background9 = createBackground(this.colorId, alpha8);
                    gauge.elements.put("background", background9);
                } else {
                    // On this path only id 3 is rejected, with a warning and null.
                    if (this.channel.channelId == 3) {
                        DebugLog.warn("Unsupported legacy digital gauge channel: ", this.channel.channelId);
                        return null;
                    }
                    Gauge gauge3 = new Gauge(layoutIndex, "rectDigital", null, null);
                    gauge3.addDeviceElement(this.channel, "digital", "generic");
                    float alpha9 = this.alpha;
                    Display2 background10 = createBackground(this.colorId, alpha9);
                    gauge3.elements.put("background", background10);
                    gauge = gauge3;
                }
            }
        }
        // Each gauge built above, pip included, gets visibility and width.
        boolean isVisible = this.visible;
        PropertyMap properties = gauge.properties;
        properties.setBoolean("isVisible", isVisible);
        String type = gauge.type;
        boolean isPip = type.equals("pip");
        // picture-in-picture gauges use a larger base width
        float baseSize = isPip ? 764.44446f : 288.0f;
        // Example: scale 0.5 gives 144 for a normal gauge and 382 for a pip, since 382.22 rounds
        // down.
        float computedSize = scale * baseSize;
        int roundedSize = Math.round(computedSize);
        // The rounded int is stored through setFloat, so width holds a whole number.
        properties.setFloat("width", roundedSize);
        return gauge;
    }
}
