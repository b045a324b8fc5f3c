/*
 * With no constructor, creation runs only the field initializer; finalize calls b, and four public
 * natives return values.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiF {
   private long mNativeObjectPointer = 0L;

   private native void b();

   public native long e();

   public native double d();

   public native boolean c();

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }

   public native String f();
}
