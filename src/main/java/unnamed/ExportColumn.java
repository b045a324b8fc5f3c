package unnamed;

/**
 * One column of the CSV export. category (also type) picks what it holds: 1 the sample's epoch
 * time, 2 the fragment id, 3 the lap index, 4 the session time, 5 the distance and 6 a recorded
 * channel, whose values are found in each row under key.
 */
public final class ExportColumn {
    public final SessionCsvExporter exporter;
    public final int category;
    public final int type;
    public final int sourceType;
    public final int id;
    public final int channelType;
    public final String key;
    public final String title;
    public final String source;
    public final int unit;
    public final DelegateAdapter valueFormatter;
    /** The index of key in the current row map; Integer.MAX_VALUE until looked up. */
    public int mapIndex = Integer.MAX_VALUE;

    public ExportColumn(SessionCsvExporter exporter, String title, int category, int sourceType, int id, int channelType, String source) {
        this.exporter = exporter;
        this.category = category;
        this.type = category;
        this.sourceType = sourceType;
        this.id = id;
        this.channelType = channelType;
        this.key = category == 6 ? TimeUtil.channelKey(id, channelType) : null;
        this.title = title != null ? title : exporter.formatter.channelLabel(channelType);
        this.source = source != null ? source : "";
        this.unit = AppContainer.instance.settingsAccessor.unitFor(UnitConversions.lookupCode(channelType));
        this.valueFormatter = new DelegateAdapter(3);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ExportColumn)) {
            return false;
        }
        ExportColumn other = (ExportColumn) o;
        return category == other.category && sourceType == other.sourceType && id == other.id && channelType == other.channelType;
    }

    @Override
    public int hashCode() {
        return ((category * 31 + sourceType) * 31 + id) * 31 + channelType;
    }
}
