package unnamed;

// SKELETON
public class UserInfo {
}
