/*
 * Lazy provider that calls a SourceProvider once and caches the result, using double-checked
 * locking on a volatile field. The UNINITIALIZED sentinel lets null be cached as a real value.
 */
package unnamed;

public final class DoubleCheckProvider implements ValueProvider {
   public static final Object UNINITIALIZED = new Object();
   public volatile SourceProvider provider;
   public volatile Object value;

   public static ValueProvider of(SourceProvider source) {
      // Wrapping an instance of this class again would only add a second cache, so it is returned
      // as is.
      if ((Object)source instanceof DoubleCheckProvider) {
         return (ValueProvider)(Object)source;
      } else {
         DoubleCheckProvider wrapper = new DoubleCheckProvider();
         wrapper.value = UNINITIALIZED;
         wrapper.provider = source;
         return wrapper;
      }
   }

   public final Object get() {
      Object current = this.value;
      Object uninitialized = UNINITIALIZED;
      if (current == uninitialized) {
         synchronized (this) {
            current = this.value;
            if (current == uninitialized) {
               current = this.provider.get();
               Object existing = this.value;
               // A value set here means the source's get re-entered this method through the
               // reentrant lock; a different result from that inner call is rejected.
               if (existing != uninitialized && existing != current) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                        + existing + " & " + current + ". This is likely due to a circular dependency.");
               }

               this.value = current;
               // The source is dropped once the value is cached, since it is no longer needed.
               this.provider = null;
            }
         }
      }

      return current;
   }
}
