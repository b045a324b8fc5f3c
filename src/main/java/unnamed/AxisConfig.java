package unnamed;

import java.util.ArrayList;

/**
 * One element of a gauge layout: the value it shows (label holds the value's key), how the value
 * is formatted and the range, colour and direction it is drawn with.
 */
public class AxisConfig {
    public DeviceSelector selector;
    /** The channel id of the value. */
    public int channelId;
    /** The value's unit code, as UnitConversions.lookupCode gives it. */
    public int channel;
    public String label;
    public String name;
    public String key;
    public int color;
    public int format;
    public int decimalPlaces = -1;
    public boolean inverted;
    public boolean reversed;
    public double minValue = Double.NaN;
    public double maxValue = Double.NaN;
    public double lower = Double.NaN;
    public double upper = Double.NaN;
    public ArrayList items = new ArrayList();
    public Object appearance;

    /** An element for the channel of the selector, shown in the given unit. */
    public static AxisConfig create(DeviceSelector selector, int unit) {
        AxisConfig config = new AxisConfig();
        config.selector = selector;
        config.channelId = selector.channelId;
        config.channel = unit;
        config.format = unit;
        config.label = TimeUtil.channelExpression(selector);
        config.key = config.label;
        return config;
    }

    /** A live, eased value of this element read from the source. */
    public final AnimatedValue createValue(ValueStack source, BaseLayer owner) {
        return new AnimatedValue(source, label, 3, false, false, owner);
    }

    public final AnimatedValue createMeasurement(ValueStack source) {
        return new AnimatedValue(source, label, 3, false, false, null);
    }

    public final AnimatedValue createSource(ValueStack source) {
        return createMeasurement(source);
    }

    public final AnimatedValue resolve(ValueStack source) {
        return createMeasurement(source);
    }
}
