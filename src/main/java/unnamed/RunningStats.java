/*
 * Plain holder for summary statistics of a series: time, count, mean, min, max, sum and sum of
 * squares, plus a previous value, trend and valid flag. isSet reports false only when timeMs is
 * Long.MAX_VALUE.
 */
package unnamed;

public final class RunningStats {
    public long timeMs;
    public int count;
    public double mean;
    public double minValue;
    public double maxValue;
    public double sum;
    public double sumSquares;
    public double previous;
    public boolean hasPrevious;
    public double trend;
    public boolean valid;

    public RunningStats(long timeMs, int count, double mean, double minValue, double maxValue, double sum, double sumSquares, boolean valid) {
        this.timeMs = timeMs;
        this.count = count;
        this.mean = mean;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.sum = sum;
        this.sumSquares = sumSquares;
        // The full constructor starts with no previous value (NaN, hasPrevious false) and a zero
        // trend, whatever the other arguments are.
        this.previous = Double.NaN;
        this.hasPrevious = false;
        this.trend = 0.0D;
        this.valid = valid;
    }

    public RunningStats() {
    }

    public final boolean isSet() {
        return this.timeMs != Long.MAX_VALUE;
    }
}
