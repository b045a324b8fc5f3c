package unnamed;

/**
 * One channel of a header group: the response prefix its answer must start with, where its
 * value bytes begin, and its compiled formula (null when it has none or it does not compile).
 */
public final class LapEntry {
    public final ObdChannel segment;
    public final ObdChannel channel;
    public final byte[] pattern;
    public final int offset;
    public final NumericValue formula;

    public LapEntry(EquationFactory factory, ObdChannel channel) {
        this.segment = channel;
        this.channel = channel;
        this.pattern = channel.responsePrefix != null ? channel.responsePrefix : new byte[0];
        this.offset = this.pattern.length;
        NumericValue formula = null;
        if (!StringUtil.isEmpty(channel.equation)) {
            try {
                formula = factory.createEquation(channel.equation);
            } catch (EquationException ignored) {
            }
        }
        this.formula = formula;
    }
}
