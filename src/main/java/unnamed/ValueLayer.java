package unnamed;

public class ValueLayer {
}
