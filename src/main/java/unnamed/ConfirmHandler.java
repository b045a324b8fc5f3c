package unnamed;

// SKELETON
public class ConfirmHandler {
}
