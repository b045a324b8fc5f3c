package unnamed;

public abstract class t00 {
}
