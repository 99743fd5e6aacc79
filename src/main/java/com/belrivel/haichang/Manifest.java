/*
 * Exposes the app's custom push-message permission string as a constant.
 */
package com.belrivel.haichang;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.belrivel.haichang.permission.JPUSH_MESSAGE";
  }
}
