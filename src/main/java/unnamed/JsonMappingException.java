package unnamed;

public final class JsonMappingException {
}
