package unnamed;

public abstract class BaseSerializer {
}
