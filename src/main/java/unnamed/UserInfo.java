package unnamed;

/**
 * The signed-in user whose purchases are looked up.
 */
public final class UserInfo {
    public final String id;

    public UserInfo(String id) {
        this.id = id;
    }
}
