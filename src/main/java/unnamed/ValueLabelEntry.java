package unnamed;

/** A value shown as a text label at a point of a drawn path; owner holds the chart, map and projection. */
public final class ValueLabelEntry {
    public final ProgramPipeline owner;
    public double value;
    public double latitude;
    public double longitude;
    public boolean highlighted;
    public MapTextLabel label;

    public ValueLabelEntry(ProgramPipeline owner) {
        this.owner = owner;
    }
}
