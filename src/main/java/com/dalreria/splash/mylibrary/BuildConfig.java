package com.dalreria.splash.mylibrary;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalreria.splash.mylibrary";
  public static final String BUILD_TYPE = "debug";
}
