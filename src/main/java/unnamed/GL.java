package unnamed;

public class GL {
}
