package unnamed;

public class ValueBarLayer {
}
