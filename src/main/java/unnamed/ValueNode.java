package unnamed;

public abstract class ValueNode {
}
