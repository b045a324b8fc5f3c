package unnamed;

public abstract class aq2 {
}
