package unnamed;

public abstract class cp1 {
}
