/*
 * The constructor calls native a; c and e take a String key and return an Object, d and f take a
 * key with an int or String value, and finalize calls b.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiG {
   private long mNativeObjectPointer = 0L;

   public JniApiG() {
      this.a();
   }

   private native void a();

   private native void b();

   public native Object c(String key);

   public native Object e(String key);

   public native void d(String key, int value);

   public native void f(String key, String value);

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }
}
