package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A result or holder that several callers fill by its fields: the pending results of an API
 * client ({@link #results}), a gauge label's font and place, a settings key, a review request's
 * handler and manager, a parser builder's context.
 */
public class ApiResult implements ResultValue {
    public final Map results = Collections.synchronizedMap(new WeakHashMap());
    public final Map pendingResults = results;
    public Object fontMetrics;
    public Object motionPair;
    public Object value;
    public Object contextSupplier;
    public Object parserProvider;
    public Object handler;
    public Object reviewManager;
    public final AxisKind settings;
    public final String key;

    public ApiResult() {
        this(null, null);
    }

    public ApiResult(AxisKind settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
