package unnamed;

public final class ParamRef {
}
