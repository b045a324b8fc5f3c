/*
 * Keeps an input range and an output range, and maps a sample linearly between them with a slack
 * and a proportional pull-down.
 */
package unnamed;

public final class RangeMapper {
    public final long initialValue;
    public final long inputStart;
    public long inputEnd;
    public long outputStart;
    public long outputEnd;
    public final long offset;
    public long currentValue;
    public long lastSample;

    public RangeMapper(long startValue, long inputMin, long inputMax,
                         long outputMin, long outputMax,
                         long slack) {
        this.initialValue = startValue;
        this.inputStart = inputMin;
        this.lastSample = 0L;
        this.inputEnd = inputMax;
        this.outputStart = outputMin;
        this.outputEnd = outputMax;
        this.offset = slack;
        // The starting value maps inputMin as the sample over the input range 0 to inputMax.
        this.currentValue = computeValue(
            inputMin, 0L, inputMax, outputMin, outputMax, slack);
    }

    public static long computeValue(
            long sample,
            long inputMin, long inputMax,
            long outputMin, long outputMax,
            long slack) {
        // Each range must span at least two units. Otherwise the result is just outputMin.
        if (outputMin + 1L < outputMax && inputMin + 1L < inputMax) {
            float ratio = (float)(outputMax - outputMin) / (inputMax - inputMin);
            long scaled = (long)((sample - inputMin) * ratio);
            long linear = outputMin + scaled;
            long adjusted = linear - slack;
            // Example: sample 50, input 0 to 100, output 0 to 1000, slack 10. The ratio is 10,
            // scaled is 500, 500 minus 10 is 490, minus 25 is 465. That is within the clamp of 0
            // to 999.
            long twentieth = (scaled / 20L);
            adjusted -= twentieth;
            return Tags.clamp(adjusted, outputMin, outputMax - 1L);
        } else {
            return outputMin;
        }
    }
}
