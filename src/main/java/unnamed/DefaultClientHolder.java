/*
 * Holds the app-wide manager's handler, resolved once at class initialization from the application
 * context.
 */
package unnamed;

public abstract class DefaultClientHolder {
    public static final ClientHandlerBase defaultInstance =
            ApiManager.forContext(AppExecutor.appContext).handler;
}
