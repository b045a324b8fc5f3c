package unnamed;

import java.util.function.Function;

/**
 * Extracts the value held by a MapObject.
 */
public final class UnwrapFunction implements Function
{
    @Override
    public Object apply(Object input)
    {
        // Input that is not a MapObject throws ClassCastException.
        return ((MapObject) input).getValue();
    }
}
