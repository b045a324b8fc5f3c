package unnamed;

public abstract class sp1 {
}
