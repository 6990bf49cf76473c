/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.zenrilix.hrzy;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE = "com.zenrilix.hrzy.permission.JPUSH_MESSAGE";
  }
}
