package unnamed;

/** What a lap-table cell shows, kept with its view so that clicks and rebinding can find it. */
public final class ItemPayload {
    public RaceSession session;
    public Channel channel;
    public Channel secondaryChannel;
    public String label;
    public double value = Double.NaN;
    public DeviceSelector selector;
    public ListenerRelease listenerRelease;
    public LegStats sectorInfo;
    public LegStats stats;
}
