// Stand-in for OkHttp's HTTP/2 connection listener: told of each stream the peer opens.
package unnamed;

public abstract class ReleaseHandlerBase {
    public abstract void setup(Connection2 stream);
}
