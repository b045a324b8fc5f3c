/*
 * Encodes a ParsedResult as four fields, window, logSourceMetrics, globalMetrics and appNamespace,
 * each described by a FieldDescriptor2 whose properties carry a ProtoField tag from 1 to 4. The
 * descriptors are built once in the static block, and encode writes the fields in tag order
 * through the DataEncoder.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogRequestEncoder implements GaugeEditorContract {
    /**
     * Holds no per-call state, so one shared instance serves every caller.
     */
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor2 WINDOW_DESCRIPTOR;
    public static final FieldDescriptor2 LOG_SOURCE_METRICS_DESCRIPTOR;
    public static final FieldDescriptor2 GLOBAL_METRICS_DESCRIPTOR;
    public static final FieldDescriptor2 APP_NAMESPACE_DESCRIPTOR;

    static {
        // Each descriptor's property map has one entry, ProtoField.class to its tag; the map is
        // copied and wrapped unmodifiable, so the local HashMap cannot change the descriptor
        // afterwards.
        ProtoFieldImpl windowTag = new ProtoFieldImpl(1);
        HashMap windowProperties = new HashMap<>();
        windowProperties.put(ProtoField.class, windowTag);
        WINDOW_DESCRIPTOR = new FieldDescriptor2("window", Collections.unmodifiableMap(new HashMap<>(windowProperties)));
        ProtoFieldImpl logSourceMetricsTag = new ProtoFieldImpl(2);
        HashMap logSourceMetricsProperties = new HashMap<>();
        logSourceMetricsProperties.put(ProtoField.class, logSourceMetricsTag);
        LOG_SOURCE_METRICS_DESCRIPTOR = new FieldDescriptor2("logSourceMetrics", Collections.unmodifiableMap(new HashMap<>(logSourceMetricsProperties)));
        ProtoFieldImpl globalMetricsTag = new ProtoFieldImpl(3);
        HashMap globalMetricsProperties = new HashMap<>();
        globalMetricsProperties.put(ProtoField.class, globalMetricsTag);
        GLOBAL_METRICS_DESCRIPTOR = new FieldDescriptor2("globalMetrics", Collections.unmodifiableMap(new HashMap<>(globalMetricsProperties)));
        ProtoFieldImpl appNamespaceTag = new ProtoFieldImpl(4);
        HashMap appNamespaceProperties = new HashMap<>();
        appNamespaceProperties.put(ProtoField.class, appNamespaceTag);
        APP_NAMESPACE_DESCRIPTOR = new FieldDescriptor2("appNamespace", Collections.unmodifiableMap(new HashMap<>(appNamespaceProperties)));
    }

    @Override
    public final void encode(Object input, Object output) throws IOException {
        // Both arguments are cast without checks, so any other types throw ClassCastException.
        ParsedResult clearcutLogRequest = (ParsedResult) input;
        DataEncoder DataEncoder2 = (DataEncoder) output;
        // header maps to tag 1, items to 2, metadata to 3 and title to 4.
        DataEncoder2.add(WINDOW_DESCRIPTOR, clearcutLogRequest.header);
        DataEncoder2.add(LOG_SOURCE_METRICS_DESCRIPTOR, clearcutLogRequest.items);
        DataEncoder2.add(GLOBAL_METRICS_DESCRIPTOR, clearcutLogRequest.metadata);
        DataEncoder2.add(APP_NAMESPACE_DESCRIPTOR, clearcutLogRequest.title);
    }
}
