package unnamed;

/**
 * A channel's pid and id with its equation compiled; equation is null when the channel has no
 * equation text or it does not compile.
 */
public final class ChannelEquation {
    public final long pid;
    public final int channelId;
    public final NumericValue equation;

    public ChannelEquation(EquationFactory factory, ObdChannel channel) {
        this.pid = channel.pid;
        this.channelId = channel.channelId;
        NumericValue equation = null;
        if (!StringUtil.isEmpty(channel.equation)) {
            try {
                equation = factory.createEquation(channel.equation);
            } catch (EquationException ignored) {
            }
        }
        this.equation = equation;
    }
}
