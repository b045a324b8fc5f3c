package unnamed;

import java.util.HashMap;

/**
 * A gauge element built from a layout template: the expression it shows (label and key), the
 * channel and unit, and for a text element its text (items) and font size. A range expression
 * picks, by its result 1 or 2, another expression from segments to show instead.
 */
public final class BarItem extends AxisConfig {
    public String expression;
    public int kind;
    public float fontSize;
    public int positiveColor;
    public int negativeColor;
    public double segmentWidth = Double.NaN;
    public final HashMap<Integer, String> segments = new HashMap<>();

    public BarItem(String expression, int channelId, int unit, String text, float fontSize) {
        this.expression = expression;
        this.label = expression;
        this.key = expression;
        this.channelId = channelId;
        this.channel = unit;
        this.format = unit;
        this.fontSize = fontSize;
        if (text != null) {
            this.name = text;
            this.items.add(text);
        }
    }

    public void addSegment(String expression, int result) {
        segments.put(result, expression);
    }
}
