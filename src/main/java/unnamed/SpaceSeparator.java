/*
 * Separator that writes a single raw space and reports itself as spaced. SPACE is a shared
 * instance of kind 1.
 */
package unnamed;

public final class SpaceSeparator extends AbstractSeparator
{
    public static final SpaceSeparator SPACE = new SpaceSeparator(1);

    @Override
    public boolean isSpaced()
    {
        return true;
    }

    @Override
    public void appendSeparator(JsonGenerator gen, int pos)
    {
        gen.writeRaw(' ');
    }

    public SpaceSeparator(int kind)
    {
        super(kind);
    }
}
