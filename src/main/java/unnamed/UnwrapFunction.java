package unnamed;

import java.util.Map;
import java.util.function.Function;

/**
 * Extracts the value of a map entry.
 */
public final class UnwrapFunction implements Function
{
    @Override
    public Object apply(Object input)
    {
        // Input that is not a map entry throws ClassCastException.
        return ((Map.Entry) input).getValue();
    }
}
