// Stand-in for Media3 ExoPlayer's track selection parameters (obfuscated name a).
package androidx.media3.exoplayer.trackselection;

public class a {
}
