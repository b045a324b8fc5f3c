package unnamed;

/**
 * The public profile of the driver who published a session.
 */
public final class DriverProfile {
    public String name;
    public String description;
    public String websiteUrl;
    public String facebookUrl;
    public String twitterUrl;
    public String youtubeUrl;
    public String profileImageUrl;
}
