/*
 * Configures each connection by calling setFlags(8, null) on it.
 */
package unnamed;

public final class ReleaseModeHandler extends ReleaseHandlerBase {
    @Override
    public final void setup(Connection2 connection)
    {
        connection.setFlags(8, null);
    }
}
