package unnamed;

public interface NamedElement {
}
