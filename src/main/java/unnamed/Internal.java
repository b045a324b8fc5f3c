package unnamed;

public class Internal {
}
