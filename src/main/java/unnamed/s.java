package unnamed;

public abstract class s {
}
