/*
 * Immutable pair of an AnnotatedBase and a Jackson JsonCreator.Mode; the mode is kept in a field
 * typed Object.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonCreator;

public final class CreatorBinding
{

    public CreatorBinding(AnnotatedBase annotationmap, JsonCreator.Mode jsoncreator$mode)
    {
        descriptor = annotationmap;
        creatorMode = jsoncreator$mode;
    }

    public final AnnotatedBase descriptor;
    public final Object creatorMode;
}
