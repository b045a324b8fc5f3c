package unnamed;

import dalvik.system.PathClassLoader;

/** Looks in its own path before its parent, except for platform classes. */
public final class PathDelegateClassLoader extends PathClassLoader {
    public PathDelegateClassLoader(String path, ClassLoader parent) {
        super(path, parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("java.") && !name.startsWith("android.")) {
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                // Not in this path: the parent is asked below.
            }
        }
        return super.loadClass(name, resolve);
    }
}
