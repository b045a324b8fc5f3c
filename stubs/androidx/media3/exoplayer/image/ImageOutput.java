// Stand-in for Media3 ExoPlayer's ImageOutput.
package androidx.media3.exoplayer.image;

public interface ImageOutput {
}
