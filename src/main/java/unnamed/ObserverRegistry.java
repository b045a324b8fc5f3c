/*
 * Maps handler methods to lifecycle events and invokes them by reflection. The constructor keeps
 * the given map from handler info to event and builds the reverse map from each event to the list
 * of handlers registered for it. dispatchEvent calls each method in a list on one observer,
 * passing the owner and the event as that method's argument count requires.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ObserverRegistry {
    public final HashMap eventByObserver;
    public final HashMap observersByEvent;

    public ObserverRegistry(HashMap map) {
        eventByObserver = map;
        observersByEvent = new HashMap();
        // Handlers for the same event are collected into one list, in the map's iteration order.
        for (Map.Entry<ObserverInfo, LifecycleEvent> entry : ((Map<ObserverInfo, LifecycleEvent>) map).entrySet()) {
            LifecycleEvent event = entry.getValue();
            List<ObserverInfo> entries = (List<ObserverInfo>) observersByEvent.get(event);
            if (entries == null) {
                entries = new ArrayList();
                observersByEvent.put(event, entries);
            }
            entries.add(entry.getKey());
        }
    }

    public static void dispatchEvent(List list, LifecycleHost owner, LifecycleEvent event, LifecycleObserver observer) {
        int i;
        // A null list means there are no handlers, and nothing happens.
        if (list != null) {
            // Handlers are called from the last in the list to the first.
            for (i = list.size() - 1; i >= 0; --i) {
                ObserverInfo handlerInfo = (ObserverInfo) list.get(i);
                Method method = handlerInfo.method;
                try {
                    // argCount picks the arguments: 2 passes owner and event, 1 passes owner only,
                    // 0 passes none, and any other count skips the method.
                    switch (handlerInfo.argCount) {
                        default:
                            continue;
                        case 2:
                            method.invoke(observer, new Object[]{owner, event});
                            break;
                        case 1:
                            method.invoke(observer, new Object[]{owner});
                            break;
                        case 0:
                            method.invoke(observer, new Object[0]);
                            break;
                    }
                } catch (InvocationTargetException invocationTargetException) {
                    ThrowHelper.wrapInRuntime("Failed to call observer method", invocationTargetException.getCause());
                    return;
                } catch (IllegalAccessException illegalAccessException) {
                    DebugLog.logError(illegalAccessException);
                    return;
                }
            }
        }
    }
}
