/*
 * Holds a NumericValue and an ObdChannel together as two final public fields.
 */
package unnamed;

public final class ConverterPair {

    public final NumericValue first;

    public final ObdChannel second;

    public ConverterPair(NumericValue converter, ObdChannel processor) {
        this.first = converter;
        this.second = processor;
    }
}
