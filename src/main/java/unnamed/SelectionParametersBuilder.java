/*
 * Builds track-selection parameters, adding seven boolean flags, per-type override maps and a set
 * of disabled renderers to the base query builder. The copy constructor copies every flag from an
 * existing parameters object and takes copies of its override maps and disabled set. This means
 * later edits to the builder do not change the source's containers. Each overriding setter
 * delegates to, or sets, a base field and then returns this, so calls can be chained. build passes
 * the builder itself to the media parameters constructor, which reads the current state.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SelectionParametersBuilder extends QueryBuilder {

    public final boolean allowVideoMixing;
    public final boolean allowVideoNonSeamless;
    public final boolean allowAudioMixing;
    public final boolean allowAudioSampleRateMixing;
    public final boolean forceLowest;
    public final boolean forceHighest;

    public final SparseArray trackOverrides;
    public final SparseBooleanArray rendererDisabled;

    public final boolean allowAudioChannelMixing;

    /**
     * All seven flags default to true, with empty overrides and disabled set.
     */
    public SelectionParametersBuilder() {
        this.trackOverrides = new SparseArray();
        this.rendererDisabled = new SparseBooleanArray();

        this.forceLowest = true;
        this.forceHighest = true;
        this.allowVideoMixing = true;
        this.allowVideoNonSeamless = true;
        this.allowAudioMixing = true;
        this.allowAudioSampleRateMixing = true;
        this.allowAudioChannelMixing = true;
    }

    public SelectionParametersBuilder(androidx.media3.exoplayer.trackselection.a parameters) {
        // The base state is copied from the parameters object right after this, so the flags below
        // overwrite nothing that copyFrom sets.
        super(0);
        this.copyFrom(parameters);
        this.forceLowest = parameters.x;
        this.forceHighest = parameters.y;
        this.allowVideoMixing = parameters.z;
        this.allowVideoNonSeamless = parameters.A;
        this.allowAudioMixing = parameters.B;
        this.allowAudioSampleRateMixing = parameters.C;
        this.allowAudioChannelMixing = parameters.D;

        // copy each override map
        SparseArray otherOverrides = parameters.E;

        SparseArray copiedOverrides = new SparseArray();

        for (int index = 0; index < otherOverrides.size(); index++) {
            int trackType = otherOverrides.keyAt(index);
            Map overridesMap = (Map) otherOverrides.valueAt(index);

            // Each per-type map is copied one level deep: the keys and values are shared with the
            // source, but adding to or removing from this map leaves the source untouched.
            copiedOverrides.put(trackType, new HashMap(overridesMap));
        }

        this.trackOverrides = copiedOverrides;
        // The disabled set is cloned for the same reason, so each builder owns its own container.
        this.rendererDisabled = parameters.F.clone();
    }

    @Override
    public final QueryParameters build() {
        return new androidx.media3.exoplayer.trackselection.a(this);
    }

    @Override
    public final QueryBuilder removeById(int rendererIndex) {
        super.removeById(rendererIndex);
        return this;
    }

    @Override
    public final QueryBuilder setDefaultMode() {
        // The default mode is stored as the marker value -3 in the base color field.
        this.color = -3;
        return this;
    }

    @Override
    public final QueryBuilder add(IndexSelection localeSettings) {
        super.add(localeSettings);
        return this;
    }

    @Override
    public final QueryBuilder withGroupsOnly() {
        super.withGroupsOnly();
        return this;
    }

    @Override
    public final QueryBuilder withKeywords(String... languageCodes) {
        super.withKeywords(languageCodes);
        return this;
    }

    @Override
    public final QueryBuilder withoutDefaults() {
        // withoutDefaults only clears the base inverted flag.
        this.inverted = false;
        return this;
    }

    @Override
    public final QueryBuilder setExcluded(int mode, boolean flag) {
        super.setExcluded(mode, flag);
        return this;
    }

    /**
     * This replaces the whole display set rather than adding to it. Passing an empty set clears
     * it.
     */
    public final void setDisabledTrackTypes(Set disabledTypes) {
        this.displayOptions.clear();
        this.displayOptions.addAll(disabledTypes);
    }
}
