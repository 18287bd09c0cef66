package com.dalreria.splash.mylibrary;

public final class R {
  private R() {}

  public static final class color {
    public static final int ic_launcher_background = 0x7f0600a3;

    private color() {}
  }

  public static final class drawable {
    public static final int launch_logo = 0x7f0801d7;

    public static final int launch_screen = 0x7f0801d8;

    private drawable() {}
  }

  public static final class id {
    public static final int ghost_unity_image = 0x7f0a01ba;

    public static final int ghost_unity_layout = 0x7f0a01bb;

    private id() {}
  }

  public static final class layout {
    public static final int unity_splash = 0x7f0d00fc;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f1200b0;

    private string() {}
  }

  public static final class style {
    public static final int SplashScreenTheme = 0x7f130108;

    private style() {}
  }
}
