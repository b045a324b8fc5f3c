package unnamed;

public final class c60 {
}
