package unnamed;

public abstract class TypeInfoBase {
}
