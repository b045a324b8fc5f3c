package unnamed;

public final class JsonWriter2 {
}
