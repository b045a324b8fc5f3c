package unnamed;

// SKELETON
public class UserDataReader {
}
