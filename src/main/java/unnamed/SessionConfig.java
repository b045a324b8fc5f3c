/*
 * Immutable set of session settings read from a QueryBuilder. toBuilder goes back to a builder so
 * that a changed copy can be made. Several fields take a builder field of another name, for
 * example lineWidth from minDistance, so the constructor is the mapping to check when adding a
 * setting. equals compares every field, and hashCode folds the fields together in a fixed order.
 */
package unnamed;

public class SessionConfig {
    public final int startIndex;
    public final int endIndex;
    public final int bufferSize;
    public final int displayMode;
    public final int color;
    public final int lineWidth;
    public final boolean keepAlive;
    public final boolean inverted;
    public final ImmutableList speedFilter;
    public final ImmutableList altitudeFilter;
    public final ImmutableList powerFilter;
    public final ImmutableList sampleRate;
    public final int alarmThreshold;
    public final ImmutableList accuracyFilter;
    public final int accentColor;
    public final ImmutableList distanceFilter;
    public final ConstantKey units;
    public final ImmutableList cadenceFilter;
    public final boolean autoPause;
    public final ImmutableList layoutItems;
    public final int cropMode;
    public final ImmutableCollection2 displayOptions;
    public final ValueMap alarmSettings;

    static {
        // Runs once at class load. It constructs a SessionConfig from a default QueryBuilder, then
        // makes the Tags and PaintFactory calls in this order.
        QueryBuilder queryBuilder = new QueryBuilder();
        new SessionConfig(queryBuilder);
        Tags.register(1);
        Tags.register(2);
        Tags.register(3);
        Tags.register(4);
        PaintFactory.create(5,6,7,8,9);
        PaintFactory.create(10,11,12,13,14);
        PaintFactory.create(15,16,17,18,19);
        PaintFactory.create(20,21,22,23,24);
        PaintFactory.create(25,26,27,28,29);
        PaintFactory.create(30,31,32,33,34);
        Tags.register(35);
        Tags.register(36);
        Tags.register(37);
        Tags.register(38);
    }

    /**
     * queryBuilder must be non-null. Every object field except displayOptions is later
     * dereferenced by equals and hashCode, so those fields must also be non-null.
     */
    public SessionConfig(QueryBuilder queryBuilder) {
        this.startIndex = queryBuilder.startIndex;
        this.endIndex = queryBuilder.endIndex;
        this.bufferSize = queryBuilder.bufferSize;
        this.displayMode = queryBuilder.sampleRate;
        this.color = queryBuilder.color;
        this.lineWidth = queryBuilder.minDistance;
        this.keepAlive = queryBuilder.keepAlive;
        this.inverted = queryBuilder.inverted;
        this.speedFilter = queryBuilder.speedFilter;
        this.altitudeFilter = queryBuilder.lapFilter;
        this.powerFilter = queryBuilder.powerFilter;
        this.sampleRate = queryBuilder.sectorFilter;
        this.alarmThreshold = queryBuilder.maxDistance;
        this.accuracyFilter = queryBuilder.channelFilter;
        this.accentColor = queryBuilder.sensorCount;
        this.distanceFilter = queryBuilder.distanceFilter;
        this.units = queryBuilder.units;
        this.cadenceFilter = queryBuilder.deviceFilter;
        this.autoPause = queryBuilder.autoPause;
        this.layoutItems = queryBuilder.timeFilter;
        this.cropMode = queryBuilder.gpsMode;

        // Only these two fields go through copyOf; the ImmutableList fields are stored as given.
        this.displayOptions = ImmutableCollection2.copyOf(queryBuilder.displayOptions);
        this.alarmSettings = ValueMap.copyOf(queryBuilder.alarmSettings);
    }

    public QueryBuilder toBuilder() {
        // Uses the QueryBuilder(0) constructor, not the no-argument one, and then copyFrom fills
        // it from this config.
        QueryBuilder queryBuilder = new QueryBuilder(0);
        queryBuilder.copyFrom(this);
        return queryBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes means a subclass instance never equals a plain SessionConfig, which
        // keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SessionConfig sessionSettings = (SessionConfig) obj;
        // displayOptions is compared through EqualityUtil.areEqual. The other object fields call
        // equals on this side.
        return this.startIndex == sessionSettings.startIndex && this.endIndex == sessionSettings.endIndex
                && this.bufferSize == sessionSettings.bufferSize && this.displayMode == sessionSettings.displayMode
                && this.inverted == sessionSettings.inverted && this.color == sessionSettings.color
                && this.lineWidth == sessionSettings.lineWidth && this.keepAlive == sessionSettings.keepAlive
                && this.speedFilter.equals(sessionSettings.speedFilter)
                && this.altitudeFilter.equals(sessionSettings.altitudeFilter)
                && this.powerFilter.equals(sessionSettings.powerFilter)
                && this.sampleRate.equals(sessionSettings.sampleRate)
                && this.alarmThreshold == sessionSettings.alarmThreshold
                && this.accuracyFilter.equals(sessionSettings.accuracyFilter)
                && this.accentColor == sessionSettings.accentColor
                && this.distanceFilter.equals(sessionSettings.distanceFilter)
                && this.units.equals(sessionSettings.units)
                && this.layoutItems.equals(sessionSettings.layoutItems)
                && this.cadenceFilter.equals(sessionSettings.cadenceFilter)
                && this.autoPause == sessionSettings.autoPause && this.cropMode == sessionSettings.cropMode
                && EqualityUtil.areEqual(this.displayOptions, sessionSettings.displayOptions)
                && this.alarmSettings.equals(sessionSettings.alarmSettings);
    }

    @Override
    public int hashCode() {
        // 961 is 31 squared and 28629151 is 31 to the fifth. Each folds steps where a zero term
        // would have been added. The hash may only use fields that equals compares, so that equal
        // configs hash alike.
        int result = ((((((((this.startIndex + 31) * 31 + this.endIndex) * 31 + this.bufferSize) * 31
                + this.displayMode) * 28629151 + (this.inverted ? 1 : 0)) * 31 + this.color) * 31
                + this.lineWidth) * 31 + (this.keepAlive ? 1 : 0)) * 31;
        result = (this.speedFilter.hashCode() + result) * 31;
        result = (this.altitudeFilter.hashCode() + result) * 31;
        result = (this.powerFilter.hashCode() + result) * 961;
        result = ((this.sampleRate.hashCode() + result) * 961 + this.alarmThreshold) * 31;
        result = ((this.accuracyFilter.hashCode() + result) * 31 + this.accentColor) * 31;
        result = (this.distanceFilter.hashCode() + result) * 31;
        // units contributes a fixed value to the hash
        result = ((this.cadenceFilter.hashCode() + (result + 29791) * 961) * 961 + (this.autoPause ? 1 : 0)) * 31;
        result = ((this.layoutItems.hashCode() + result) * 31 + this.cropMode) * 28629151;
        result = (this.displayOptions.hashCode() + result) * 31;
        return this.alarmSettings.hashCode() + result;
    }
}
