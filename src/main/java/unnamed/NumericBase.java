package unnamed;

public abstract class NumericBase {
}
