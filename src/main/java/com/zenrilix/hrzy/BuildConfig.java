package com.zenrilix.hrzy;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
