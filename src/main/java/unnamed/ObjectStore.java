package unnamed;

public class ObjectStore {
}
