package unnamed;

public abstract class JsonContainer {
}
