package unnamed;

public class SplitInterval {
}
