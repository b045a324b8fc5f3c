/*
 * Collects settings for a SessionConfig, which build creates from this builder; copyFrom loads
 * every field back from an existing config so it can be changed and rebuilt. The setters return
 * the builder so calls can be chained. alarmSettings maps selection bounds to IndexSelection
 * values and add keeps it at one entry per bounds type, while displayOptions holds the ids marked
 * by setExcluded.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class QueryBuilder {
    public int sampleRate;
    public int bufferSize;
    public int minDistance;
    public int maxDistance;
    public int startIndex;
    public int endIndex;
    public boolean autoPause;
    public boolean keepAlive;
    public ImmutableList speedFilter;
    public ImmutableList lapFilter;
    public ImmutableList sectorFilter;
    public ImmutableList channelFilter;
    public ImmutableList deviceFilter;
    public int sensorCount;
    public int gpsMode;
    public ImmutableList timeFilter;
    public ConstantKey units;
    public ImmutableList distanceFilter;
    public boolean inverted;
    public ImmutableList powerFilter;
    public int color;
    public HashMap alarmSettings;
    public HashSet displayOptions;

    public QueryBuilder() {
        // Integer fields start at Integer.MAX_VALUE, filters at the shared empty groups, and
        // inverted starts true until a keyword setter or withoutDefaults clears it.
        this.sampleRate = Integer.MAX_VALUE;
        this.bufferSize = Integer.MAX_VALUE;
        this.minDistance = Integer.MAX_VALUE;
        this.maxDistance = Integer.MAX_VALUE;
        this.startIndex = Integer.MAX_VALUE;
        this.endIndex = Integer.MAX_VALUE;
        this.autoPause = true;
        this.keepAlive = true;
        ReadOnlyListIterator emptyList = ImmutableList.k;
        EmptyGroups emptyGroups = EmptyGroups.EMPTY;
        this.speedFilter = emptyGroups;
        this.lapFilter = emptyGroups;
        this.sectorFilter = emptyGroups;
        this.channelFilter = emptyGroups;
        this.deviceFilter = emptyGroups;
        this.sensorCount = Integer.MAX_VALUE;
        this.gpsMode = Integer.MAX_VALUE;
        this.timeFilter = emptyGroups;
        this.units = ConstantKey.INSTANCE;
        this.distanceFilter = emptyGroups;
        this.inverted = true;
        this.powerFilter = emptyGroups;
        this.color = 0;
        this.alarmSettings = new HashMap();
        this.displayOptions = new HashSet();
    }

    public SessionConfig build() {
        return new SessionConfig(this);
    }

    /**
     * Removes every selection whose bounds type equals the argument; the value is compared with
     * that type, not with a map key.
     */
    public QueryBuilder removeById(int bounds) {
        Iterator iterator = this.alarmSettings.values().iterator();
        while (iterator.hasNext()) {
            if (((IndexSelection)iterator.next()).bounds.type == bounds) {
                iterator.remove();
            }
        }
        return this;
    }

    public QueryBuilder withGroupsOnly() {
        // Passing no keywords sets distanceFilter to an empty list and still clears inverted.
        return this.withKeywords();
    }

    public QueryBuilder withKeywords(String... keywords) {
        FutureListBuilder builder = ImmutableList.builder();

        int index = 0;
        while (index < keywords.length) {
            String keyword = keywords[index];
            // A null keyword throws a NullPointerException here, before distanceFilter or inverted
            // change.
            keyword.getClass();
            builder.add(Tags.normalize(keyword));
            ++index;
        }

        // The filter is replaced as a whole, not merged with keywords from an earlier call.
        this.distanceFilter = builder.buildFuture();
        this.inverted = false;
        return this;
    }

    public final void copyFrom(SessionConfig source) {
        // Source and builder field names differ (displayMode goes to sampleRate, lineWidth to
        // minDistance, alarmThreshold to maxDistance and so on); this pairing decides which config
        // value lands in which builder field.
        this.sampleRate = source.displayMode;
        this.bufferSize = source.bufferSize;
        this.minDistance = source.lineWidth;
        this.maxDistance = source.alarmThreshold;
        this.startIndex = source.startIndex;
        this.endIndex = source.endIndex;
        this.autoPause = source.autoPause;
        this.keepAlive = source.keepAlive;
        this.lapFilter = source.altitudeFilter;
        this.speedFilter = source.speedFilter;
        this.sectorFilter = source.sampleRate;
        this.channelFilter = source.accuracyFilter;
        this.deviceFilter = source.cadenceFilter;
        this.sensorCount = source.accentColor;
        this.gpsMode = source.cropMode;
        this.timeFilter = source.layoutItems;
        this.units = source.units;
        this.distanceFilter = source.distanceFilter;
        this.inverted = source.inverted;
        this.powerFilter = source.powerFilter;
        this.color = source.color;
        // New collections are made so later setExcluded or add calls on this builder don't change
        // the source config's set and map.
        this.displayOptions = new HashSet<Object>(source.displayOptions);
        this.alarmSettings = new HashMap(source.alarmSettings);
    }

    public QueryBuilder setDefaultMode() {
        this.color = -3;
        return this;
    }

    public QueryBuilder add(IndexSelection selection) {
        SelectionBounds bounds = selection.bounds;
        // Clearing entries of the same type first means that adding a second selection of type 2
        // drops the first one even when its bounds key differs.
        this.removeById(bounds.type);
        this.alarmSettings.put(bounds, selection);
        return this;
    }

    public QueryBuilder withoutDefaults() {
        this.inverted = false;
        return this;
    }

    public QueryBuilder setExcluded(int id, boolean excluded) {
        if(excluded) {
            // The int is boxed to Integer, so add and remove match ids by value.
            this.displayOptions.add(id);
        }
        else {
            this.displayOptions.remove(id);
        }

        return this;
    }

    // Creates a builder without initializing its fields.
    public QueryBuilder(int unused) {
    }
}
