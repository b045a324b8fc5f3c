package unnamed;

public class AspectRatioHandler {
}
