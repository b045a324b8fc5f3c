package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Per observer class: whether it declares OnLifecycleEvent methods (hasLifecycleMethods), and
 * the methods to call for each event, its supertypes' included (registries).
 */
public final class LifecycleMethodCache {
    public static final LifecycleMethodCache INSTANCE = new LifecycleMethodCache();
    public final HashMap hasLifecycleMethods = new HashMap();
    public final HashMap registries = new HashMap();

    public final ObserverRegistry getRegistry(Class klass) {
        ObserverRegistry registry = (ObserverRegistry) registries.get(klass);
        return registry != null ? registry : createInfo(klass, null);
    }

    /**
     * Collects klass's annotated methods over those of its superclass and interfaces; methods is
     * klass's declared methods, or null to read them here.
     */
    public final ObserverRegistry createInfo(Class klass, Method[] methods) {
        HashMap eventByObserver = new HashMap();
        Class superclass = klass.getSuperclass();
        if (superclass != null) {
            eventByObserver.putAll(getRegistry(superclass).eventByObserver);
        }
        for (Class intf : klass.getInterfaces()) {
            eventByObserver.putAll(getRegistry(intf).eventByObserver);
        }
        if (methods == null) {
            methods = klass.getDeclaredMethods();
        }
        boolean found = false;
        for (Method method : methods) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation != null) {
                found = true;
                eventByObserver.put(new ObserverInfo(method.getParameterTypes().length, method), annotation.value());
            }
        }
        ObserverRegistry registry = new ObserverRegistry(eventByObserver);
        registries.put(klass, registry);
        hasLifecycleMethods.put(klass, found);
        return registry;
    }
}
