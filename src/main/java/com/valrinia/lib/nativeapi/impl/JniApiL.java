/*
 * The constructor hands its listener to native a, finalize calls native b, and c takes a String
 * key with a long timeout.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiL {
   private long mNativeObjectPointer = 0L;

   public JniApiL(Object listener) {
      this.a(listener);
   }

   private native void a(Object listener);

   private native void b();

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }

   public native void c(String key, long timeout);
}
