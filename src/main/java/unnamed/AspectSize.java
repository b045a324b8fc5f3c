package unnamed;

public class AspectSize {
}
