/*
 * The constructor passes interval and enabled to native a and finalize calls native b; the
 * remaining natives take indexes, counts, index ranges and item objects, and e and f return Object
 * arrays.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiJ {
   private long mNativeObjectPointer = 0L;

   public JniApiJ(double interval, boolean enabled) {
      this.a(interval, enabled);
   }

   private native void a(double interval, boolean enabled);

   private native void b();

   public native Object[] e();

   public native void g(int count);

   public native void c(int index, Object item);

   @Override
   public void finalize() throws Throwable {
      super.finalize();
      this.b();
   }

   public native void i(Object item, boolean notify);

   public native void j(int index);

   public native void h(int start, int end, Object oldItem, Object newItem);

   public native Object[] f(int index, Object filter);
}
