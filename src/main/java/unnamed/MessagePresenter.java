package unnamed;

// SKELETON
public class MessagePresenter {
}
