// Stand-in for Media3 ExoPlayer's video frame release control (obfuscated name a).
package androidx.media3.exoplayer.video;

public class a {
}
