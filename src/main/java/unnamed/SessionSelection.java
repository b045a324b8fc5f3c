package unnamed;

public class SessionSelection {
}
