package unnamed;

// SKELETON
public class SessionParser {
}
