package unnamed;

/**
 * The tree value that stands for no content at all; j is the one instance.
 */
public final class no1 extends ValueNode {
    public static final no1 j = new no1();

    private no1() {
    }

    @Override
    public final void serialize(JsonGenerator generator, BindingSpec provider) {
        generator.writeNull();
    }

    @Override
    public final int getType() {
        return 4;
    }
}
