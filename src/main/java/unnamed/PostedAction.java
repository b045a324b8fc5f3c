package unnamed;

public class PostedAction {
}
