package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import java.util.EnumSet;

/**
 * A format: for JSON properties the shape and the features switched on or off, for video input
 * the frame size and rate. DEFAULT says nothing of either.
 */
public final class FormatInfo {
    public static final FormatInfo DEFAULT = new FormatInfo();

    public final JsonFormat.Shape shape;
    public final EnumSet<JsonFormat.Feature> enabled;
    public final EnumSet<JsonFormat.Feature> disabled;
    public final int maxWidth;
    public final int maxHeight;
    public final float frameRate;

    public FormatInfo() {
        this(JsonFormat.Shape.ANY, EnumSet.noneOf(JsonFormat.Feature.class), EnumSet.noneOf(JsonFormat.Feature.class));
    }

    public FormatInfo(JsonFormat.Shape shape, EnumSet<JsonFormat.Feature> enabled, EnumSet<JsonFormat.Feature> disabled) {
        this.shape = shape;
        this.enabled = enabled;
        this.disabled = disabled;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.frameRate = -1.0f;
    }

    /** The video format that builder describes. */
    public FormatInfo(FormatBuilder builder) {
        this.shape = JsonFormat.Shape.ANY;
        this.enabled = EnumSet.noneOf(JsonFormat.Feature.class);
        this.disabled = EnumSet.noneOf(JsonFormat.Feature.class);
        this.maxWidth = builder.width;
        this.maxHeight = builder.height;
        this.frameRate = builder.frameRate;
    }

    /** TRUE if the feature is switched on, FALSE if off, null if the format leaves it open. */
    public final Boolean getFeature(JsonFormat.Feature feature) {
        if (disabled.contains(feature)) {
            return Boolean.FALSE;
        }
        return enabled.contains(feature) ? Boolean.TRUE : null;
    }
}
