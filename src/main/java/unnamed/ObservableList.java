package unnamed;

public final class ObservableList {
}
