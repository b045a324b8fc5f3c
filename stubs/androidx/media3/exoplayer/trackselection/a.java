// Stand-in for Media3 ExoPlayer's DefaultTrackSelector.Parameters (obfuscated name a): the selection parameters with the selector's own flags and overrides.
package androidx.media3.exoplayer.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import unnamed.SelectionParametersBuilder;

public class a extends unnamed.QueryParameters {
    public final boolean x;
    public final boolean y;
    public final boolean z;
    public final boolean A;
    public final boolean B;
    public final boolean C;
    public final boolean D;
    /** Per renderer, the overrides by track group. */
    public final SparseArray E;
    public final SparseBooleanArray F;

    public a(SelectionParametersBuilder builder) {
        super(builder);
        this.x = builder.forceLowest;
        this.y = builder.forceHighest;
        this.z = builder.allowVideoMixing;
        this.A = builder.allowVideoNonSeamless;
        this.B = builder.allowAudioMixing;
        this.C = builder.allowAudioSampleRateMixing;
        this.D = builder.allowAudioChannelMixing;
        this.E = builder.trackOverrides;
        this.F = builder.rendererDisabled;
    }
}
