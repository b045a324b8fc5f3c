/*
 * Classifies lifecycle observer classes, caching one kind per class. Kind 1 means the observer is
 * served by reflective method calls. Kind 2 means its adapter constructors are cached.
 * resolveObserverKind first looks for a generated class named after the observer with a
 * "_LifecycleAdapter" suffix. Failing that, it scans for OnLifecycleEvent methods through
 * LifecycleMethodCache. Without those, the LifecycleObserver superclass and interfaces are
 * resolved recursively and their cached constructor lists merged.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class ObserverAdapterRegistry {
    /**
     * Class to kind. adapterConstructorCache maps a class to its list of adapter constructors and
     * is filled only for kind 2.
     */
    public static final HashMap classKindCache = new HashMap<>();
    public static final HashMap adapterConstructorCache = new HashMap<>();

    public static void createGeneratedAdapter(Constructor constructor, LifecycleObserver observer) {
        try {
            // The constructor still runs, so its side effects happen before the throw. An
            // exception thrown inside it arrives as InvocationTargetException and is rethrown
            // wrapped in a RuntimeException.
            constructor.newInstance(observer);
            // The created instance is never usable as an adapter here.
            throw new ClassCastException();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    // Returns 1 when the observer is called by reflection and 2 when adapter constructors are cached for it.
    public static int resolveObserverKind(Class klass) {
        Integer classKind = (Integer) classKindCache.get(klass);
        if (classKind != null) {
            return classKind;
        }
        // Anonymous and local classes have no canonical name and are cached as kind 1 without any
        // lookup.
        String canonicalName = klass.getCanonicalName();
        int kind = 1;
        if (canonicalName != null) {
            List list = null;
            AccessibleObject matchingConstructor;
            try {
                Package classPackage = klass.getPackage();
                String adapterName = klass.getCanonicalName();
                String packageName;
                if (classPackage != null) {
                    packageName = classPackage.getName();
                } else {
                    packageName = "";
                }
                if (packageName.length() != 0) {
                    // For a.b.Outer.Inner in package a.b, this leaves Outer.Inner. That becomes
                    // Outer_Inner_LifecycleAdapter and is loaded as
                    // a.b.Outer_Inner_LifecycleAdapter.
                    adapterName = adapterName.substring(packageName.length() + 1);
                }
                String simpleAdapterName = StringHelper.replace(adapterName, ".", "_").concat("_LifecycleAdapter");
                matchingConstructor = Class.forName(packageName.length() != 0 ? packageName + "." + simpleAdapterName : simpleAdapterName).getDeclaredConstructor(klass);
                // Making the constructor accessible lets a non-public generated adapter be
                // instantiated later.
                if (!matchingConstructor.isAccessible()) {
                    matchingConstructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                matchingConstructor = null;
            } catch (NoSuchMethodException e) {
                DebugLog.rethrow(e);
                // If DebugLog.rethrow returns, kind 0 is returned and nothing is cached for the
                // class.
                return 0;
            }
            if (matchingConstructor != null) {
                adapterConstructorCache.put(klass, CollectionHelper.singletonList(matchingConstructor));
                kind = 2;
            } else {
                LifecycleMethodCache methodCache = LifecycleMethodCache.INSTANCE;
                HashMap hasLifecycleMethods = methodCache.hasLifecycleMethods;
                Boolean hasLifecycleAnnotations = (Boolean) hasLifecycleMethods.get(klass);
                boolean hasMethods;
                // The scan result is cached per class in LifecycleMethodCache. createInfo runs
                // only when an annotated method is found, and the scan stops at the first one.
                if (hasLifecycleAnnotations == null) {
                    Method[] methods;
                    try {
                        methods = klass.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }
                    int length = methods.length;
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            hasLifecycleMethods.put(klass, Boolean.FALSE);
                            hasMethods = false;
                            break;
                        }
                        if (methods[index].getAnnotation(OnLifecycleEvent.class) != null) {
                            methodCache.createInfo(klass, methods);
                            hasMethods = true;
                            break;
                        }
                        index++;
                    }
                } else {
                    hasMethods = hasLifecycleAnnotations;
                }
                // A class with its own annotated methods stays kind 1. Only classes without them
                // are decided by their parents.
                if (!hasMethods) {
                    Class superclass = klass.getSuperclass();
                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        // Any reflective ancestor makes the whole class reflective, so kind 1 is
                        // cached and returned at once.
                        if (resolveObserverKind(superclass) == 1) {
                            classKindCache.put(klass, kind);
                            return kind;
                        }
                        // The superclass's list is copied so that interface constructors appended
                        // below do not alter the superclass's cached entry.
                        list = new ArrayList<>((Collection) adapterConstructorCache.get(superclass));
                    }
                    Class[] interfaces = klass.getInterfaces();
                    for (Class intf : interfaces) {
                        if (intf != null && LifecycleObserver.class.isAssignableFrom(intf)) {
                            if (resolveObserverKind(intf) == 1) {
                                classKindCache.put(klass, kind);
                                return kind;
                            }
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.addAll((Collection) adapterConstructorCache.get(intf));
                        }
                    }
                    // list stays null when no parent is a LifecycleObserver, so such a class
                    // remains kind 1.
                    if (list != null) {
                        adapterConstructorCache.put(klass, list);
                        kind = 2;
                    }
                }
            }
        }
        // Every path that reaches here caches the result, so later calls for the same class skip
        // all reflection.
        classKindCache.put(klass, kind);
        return kind;
    }
}
