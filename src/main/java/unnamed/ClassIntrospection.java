package unnamed;

/**
 * Two uses share this class. As a bean description it holds a type, its class annotations and the
 * configuration it was made for. As a camera's HTTP stream it holds the stream's timers, requests
 * and clients, and builds the camera's URLs from baseUrl.
 */
public final class ClassIntrospection {
    public Object type;
    public Object classInfo;
    public Object typeContext;
    public Object config;

    public String baseUrl;
    public Object client;
    public Object connection;
    public Object requester;
    public Object timer;
    public Object scheduler;
    public Object statusTask;
    public Object statusRequest;
    public Object stopRequest;
    public Object timeoutTask;
    public Object pollTask;
    public boolean streaming;
    public boolean active;

    /** The description of type, whose class annotations are classInfo. */
    public static ClassIntrospection create(Object classInfo, Object type, Object config) {
        ClassIntrospection description = new ClassIntrospection();
        description.classInfo = classInfo;
        description.typeContext = classInfo;
        description.type = type;
        description.config = config;
        return description;
    }

    /** The camera's URL for path. */
    public final String buildUrl(String path) {
        return this.baseUrl + path;
    }
}
