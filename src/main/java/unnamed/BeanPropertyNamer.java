package unnamed;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Derives property names from accessor method names by stripping a prefix and
 * lower-casing what follows.
 */
public class BeanPropertyNamer {
   /**
    * Prefix for is-getters ("is")
    */
   public final Object isPrefix;
   /**
    * Prefix for getter methods ("get")
    */
   public final Object getPrefix;
   /**
    * Prefix for setter methods
    */
   public final Object setPrefix;
   /**
    * Whether a leading acronym is kept as is
    */
   public boolean useStdBeanNaming;
   /**
    * Whether is-getters are accepted for non-boolean return types
    */
   public boolean allowIsGetters;

   /**
    * This constructor stores strings. The setter prefix is the suffix argument, and the getter and
    * is-getter prefixes are fixed.
    */
   public BeanPropertyNamer(com.fasterxml.jackson.databind.cfg.MapperConfig config, String suffix) {
      this.useStdBeanNaming = config.isEnabled(MappingFeature.USE_STD_BEAN_NAMING);
      this.allowIsGetters = config.isEnabled(MappingFeature.ALLOW_IS_GETTERS_FOR_NON_BOOLEAN);
      this.setPrefix = suffix;
      this.getPrefix = "get";
      this.isPrefix = "is";
   }

   /**
    * This constructor stores a cache and two posters in the prefix fields. scheduleStateChange
    * relies on it for MessagePoster values in isPrefix and setPrefix.
    */
   public BeanPropertyNamer(Context context, Looper mainLooper, LooperSource handlerSource) {
      Context applicationContext = context.getApplicationContext();
      ClassAnnotations simpleCache = new ClassAnnotations();
      simpleCache.context = applicationContext;
      this.getPrefix = simpleCache;
      this.isPrefix = handlerSource.createPoster(mainLooper, null);
      this.setPrefix = handlerSource.createPoster(Looper.getMainLooper(), null);
   }

   /**
    * Lower-cases the run of characters starting at offset, up to the first one that lower-casing
    * leaves unchanged. "getURLValue" with offset 3 gives "urlvalue". Returns null when nothing
    * follows the prefix. Offset must not exceed the length.
    */
   public static String lowerFirst(String str, int offset) {
      final int k = str.length();
      if (k == offset) return null; // nothing after the prefix
      char c = str.charAt(offset);
      char l = Character.toLowerCase(c);
      // A lower-case letter, digit or underscore leaves the rest as is: "get_x" with offset 3
      // gives "_x".
      if (c == l) return str.substring(offset); // no change needed
      StringBuilder sb = new StringBuilder(k - offset);
      sb.append(l);
      while (++offset < k) {
         c = str.charAt(offset);
         l = Character.toLowerCase(c);
         if (c == l) {
            sb.append(str, offset, k);
            break;
         }
         sb.append(l);
      }
      return sb.toString();
   }

   /**
    * Lower-cases only a single leading capital. "getValue" gives "value" and "getX" gives "x", but
    * "getURLValue" stays "URLValue".
    */
   public static String lowerFirstKeepAcronym(String str, int offset) {
      final int k = str.length();
      if (k == offset) return null;
      char c = str.charAt(offset);
      char l = Character.toLowerCase(c);
      if (c == l) return str.substring(offset); // no change needed
      // offset now points at the second character. If that character is upper case, the name is
      // returned from the first one.
      if (++offset < k && Character.isUpperCase(str.charAt(offset))) {
         return str.substring(offset - 1); // leading acronym stays unchanged
      }
      StringBuilder sb = new StringBuilder(k - offset + 1);
      sb.append(l);
      sb.append(str, offset, k);
      return sb.toString();
   }

   /**
    * Returns the property name for an is-getter, or null if the method is not one.
    */
   public String findIsGetterName(MapObject actualProp, String implName) {
      if (isPrefix != null) {
         Class<?> rt = actualProp.method.getReturnType();
         // A non-boolean return type passes only when allowIsGetters is set.
         if (allowIsGetters || (rt == Boolean.class) || (rt == boolean.class)) {
            if (implName.startsWith((String) isPrefix)) {
               if (useStdBeanNaming) {
                  // The offset 2 is the length of "is", not of isPrefix.
                  return lowerFirstKeepAcronym(implName, 2);
               }
               return lowerFirst(implName, 2);
            }
         }
      }
      return null;
   }

   /**
    * Returns the property name for a setter, or null if the method is not one.
    */
   public String findSetterName(String implName) {
      String str = (String) setPrefix;
      // no prefix set, or different prefix?
      if ((str == null) || !implName.startsWith(str)) {
         return null;
      }
      if (useStdBeanNaming) {
         return lowerFirstKeepAcronym(implName, str.length());
      }
      return lowerFirst(implName, str.length());
   }

   /**
    * Returns the property name for a getter, or null if the method is not one.
    */
   public String findGetterName(MapObject actualProp, String implName) {
      final Method m = actualProp.method;
      String str = (String) getPrefix;

      if ((str == null) || !implName.startsWith(str)) {
         return null;
      }
      // prevent use of "getCallbacks" of CGLib proxies
      if ("getCallbacks".equals(implName)) {
         Class<?> rt = m.getReturnType();
         if (rt.isArray()) {
            String cn = rt.getComponentType().getName();
            if (cn.contains(".cglib")) {
               if (cn.startsWith("net.sf.cglib")
                     || cn.startsWith("org.hibernate.repackage.cglib")
                     || cn.startsWith("org.springframework.cglib")) {
                  return null;
               }
            }
         }
      } else if ("getMetaClass".equals(implName)) {
         // Groovy's getMetaClass is not treated as a property.
         if ((m.getReturnType().getName().startsWith("groovy.lang"))) {
            return null;
         }
      }
      if (useStdBeanNaming) {
         return lowerFirstKeepAcronym(implName, str.length());
      }
      return lowerFirst(implName, str.length());
   }

   /**
    * Posts a state change to the poster held in isPrefix; unless both flags are set,
    * a delayed task is also posted through the one held in setPrefix.
    */
   public void scheduleStateChange(boolean lockState, boolean immediately) {
      MessagePoster buffer = (MessagePoster) isPrefix;
      // With both flags set there is one post and no delayed task.
      if (lockState && immediately) {
         buffer.post(new DelayedCallback(this, true, true));
         return;
      }
      // The delayed task and the guarded runnable share this latch, which starts out true. The
      // delay is 1000 ms.
      AtomicBoolean latch = new AtomicBoolean(true);
      ((MessagePoster) setPrefix).handler.postDelayed(new IndexedRunnable(this, 12, latch), 1000L);
      buffer.post(new GuardedStateChangeRunnable(this, latch, lockState, immediately));
   }

   /**
    * @param allow Whether is-getters are allowed on all types or not
    */
   public void setAllowIsGetters(boolean allow) {
      if (this.allowIsGetters != allow) {
         this.allowIsGetters = allow;
         // Posts only on an actual change and only when useStdBeanNaming is set.
         if (useStdBeanNaming) scheduleStateChange(true, allow);
      }
   }
}
