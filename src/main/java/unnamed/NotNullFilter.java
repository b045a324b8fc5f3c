package unnamed;

import java.util.Map;

/**
 * Accepts map entries with a non-null key (kind 0) or non-null strings (other kinds).
 */
public final class NotNullFilter implements ObjectPredicate {
   public final int kind;

   public NotNullFilter(int kind) {
      this.kind = kind;
   }

   @Override
   public final boolean apply(Object value) {
      switch (kind) {
         case 0:
            // Kind 0 expects Map.Entry values. Every other kind casts to String, and other types
            // throw ClassCastException.
            return ((Map.Entry<?, ?>) value).getKey() != null;
         default:
            return (String) value != null;
      }
   }
}
