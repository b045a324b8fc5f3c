package unnamed;

public class AppServices {
}
