package unnamed;

/**
 * Detects whether code runs inside a GraalVM native image and whether a class has nothing that
 * reflection would need to reach.
 */
public abstract class NativeImageSupport {

    /**
     * True whenever the image-code property is set at all, at build time or at run time.
     */
    public static final boolean inNativeImage = System.getProperty("org.graalvm.nativeimage.imagecode") != null;

    public static boolean isReflectionFree(Class<?> c) {
        // True only at native-image run time, and only for a class with no declared methods or
        // constructors that either has no fields or is record-like per `AnnotationSupport`.
        return inNativeImage
                && "runtime".equals(System.getProperty("org.graalvm.nativeimage.imagecode"))
                && (c.getDeclaredFields().length == 0 || AnnotationSupport.isRecordLike(c))
                && c.getDeclaredMethods().length == 0
                && c.getDeclaredConstructors().length == 0
        ;
    }

}
