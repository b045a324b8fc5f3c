package unnamed;

public class BaseAxis {
}
