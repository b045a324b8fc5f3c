/*
 * Declares one static native method that returns a boolean and needs no instance.
 */
package com.valrinia.lib.nativeapi.impl;

public class JniApiC {
   public static native boolean a();
}
