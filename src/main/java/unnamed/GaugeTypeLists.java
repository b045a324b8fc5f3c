/*
 * Holds two lists of gauge type names built with Arrays.asList, so they are fixed in size and
 * adding or removing entries throws. Both start with the same thirteen names. allGaugeTypes then
 * adds map, freeText and image, and digitalGaugeTypes adds satellites.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class GaugeTypeLists {
    public static final List allGaugeTypes = Arrays.asList(
            "rectDigital",
            "needle", "arc", "level", "twoDimension",
            "deltaSpeed",
            "deltaLap", "currentLap", "previousLap", "comparisonLap",
            "bestLap", "predictedLap",
            "tyreTemp", "map",
            "freeText", "image"
    );

    public static final List digitalGaugeTypes = Arrays.asList(
            "rectDigital",
            "needle", "arc", "level", "twoDimension",
            "deltaSpeed",
            "deltaLap", "currentLap", "previousLap", "comparisonLap",
            "bestLap", "predictedLap",
            "tyreTemp", "satellites"
    );
}
