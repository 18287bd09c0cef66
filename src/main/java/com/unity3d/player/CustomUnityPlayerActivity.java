/*
 * Chooses a graphics API for the Unity player from a VKQuality recommendation and shows a splash
 * layout over the player until it is dismissed. onCreate first queries VKQuality and stores the
 * choice in apiOverride, which updateUnityCommandLineArguments turns into a force flag. It then
 * calls super.onCreate, inflates the splash, adds it full-size over mUnityPlayer, and shifts an
 * inner view up by half the status bar height once layout runs. sdtSplashGone removes the splash
 * on the UI thread and clears the field, so later calls do nothing.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.games.vkquality.VKQuality;

public class CustomUnityPlayerActivity extends UnityPlayerActivity {
  /**
   * Values held by apiOverride; OVERRIDE_NONE is the default and adds no flag.
   */
  private static final int OVERRIDE_GLES = 1;
  private static final int OVERRIDE_NONE = 0;
  private static final int OVERRIDE_VULKAN = 2;

  /**
   * Non-null only while the splash is attached to mUnityPlayer: set in onCreate, cleared in
   * sdtSplashGone.
   */
  private View splashLayout = null;

  // Graphics API override appended to the Unity command line
  private int apiOverride = OVERRIDE_NONE;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Log.i("Splash", "CustomUnityPlayerActivity");

    // Runs before super.onCreate so apiOverride is already set when the Unity command line is
    // built; any failure leaves it at OVERRIDE_NONE, so no override is passed.
    try {
        CheckVkQuality();
    } catch (Throwable t) {
        Log.w("VKQUALITY", "Error checking Vulkan quality: " + t);
    }
    Log.i("Splash", "super.onCreate");
    super.onCreate(savedInstanceState);

    Log.i("Splash", "splashLayout.inflate");
    // Inflated with a null parent, so the root's sizing comes from the params passed to addView
    // below.
    splashLayout = LayoutInflater.from(this).inflate(com.dalreria.splash.mylibrary.R.layout.unity_splash, null);

    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    );
    mUnityPlayer.addView(splashLayout, frameParams);

    Log.i("Splash", "splashLayout.post");
    // Posted so the shift runs after the view is attached; e.g. a 48 px status bar moves
    // ghost_unity_layout up by 24 px.
    splashLayout.post(() -> {
      int statusBarHeight = getStatusBarHeight();
      Log.i("Splash", "splashLayout.post statusBarHeight = " + statusBarHeight);
      splashLayout.findViewById(com.dalreria.splash.mylibrary.R.id.ghost_unity_layout).setTranslationY(
        - statusBarHeight / 2.0f
      );
    });
  }

  private int getStatusBarHeight() {
    int result = 0;
    // Looks up the platform dimension by name; if the id is 0 the method returns 0 and no shift is
    // applied.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  private void sdtSplashGone() {
    // View changes must happen on the UI thread; the null check makes repeated calls a no-op.
    runOnUiThread(() -> {
      if (splashLayout != null) {
        splashLayout.setVisibility(View.GONE);
        mUnityPlayer.removeView(splashLayout);
        splashLayout = null;
      }
    });
  }

  @Override
  protected String updateUnityCommandLineArguments(String cmdLine) {
    // Only OVERRIDE_VULKAN and OVERRIDE_GLES add a flag; any other value returns cmdLine unchanged.
    if (apiOverride == OVERRIDE_VULKAN) {
      Log.i("VKQUALITY", "Passing -force-vulkan");
      return appendCommandLineArgument(cmdLine, "-force-vulkan");
    } else if (apiOverride == OVERRIDE_GLES) {
      Log.i("VKQUALITY", "Passing -force-gles");
      return appendCommandLineArgument(cmdLine, "-force-gles");
    } else {
      Log.i("VKQUALITY", "No override passed");
      return cmdLine;
    }
  }

  private void CheckVkQuality() {
    Log.i("VKQUALITY", "CheckVkQuality");

    VKQuality vkQuality = new VKQuality(this);
    // Only a return of 0 counts as started; any other value goes to the error branch.
    int initResult = vkQuality.StartVkQuality("");

    if (initResult == 0) {
        int result = vkQuality.GetVkQuality();
        LogVkQualityResult(result);
        // 0, 1 and 2 are the Vulkan recommendations
        if (result == 0 ||
            result == 2 ||
            result == 1) {
            apiOverride = OVERRIDE_VULKAN;
        } else {
            // Every other result, including 3 to 6 and the negative not-ready codes, forces GLES.
            apiOverride = OVERRIDE_GLES;
        }
        vkQuality.StopVkQuality();
    } else {
        // A start failure leaves apiOverride at OVERRIDE_NONE and StopVkQuality is not called.
        LogVkQualityError(initResult);
    }
  }

  /**
   * Maps a recommendation code to its constant name for the log; codes not listed keep the
   * "Unknown" text with the number.
   */
  private String LogVkQualityResult(int result) {
    String resultName = "Unknown getVkQuality result: " + result;
    switch (result) {
        case 0:
            resultName = "RECOMMENDATION_VULKAN_BECAUSE_DEVICE_MATCH"; break;
        case 1:
            resultName = "RECOMMENDATION_VULKAN_BECAUSE_PREDICTION_MATCH"; break;
        case 2:
            resultName = "RECOMMENDATION_VULKAN_BECAUSE_FUTURE_ANDROID"; break;
        case 3:
            resultName = "RECOMMENDATION_GLES_BECAUSE_OLD_DEVICE"; break;
        case 5:
            resultName = "RECOMMENDATION_GLES_BECAUSE_NO_DEVICE_MATCH"; break;
        case 6:
            resultName = "RECOMMENDATION_GLES_BECAUSE_PREDICTION_MATCH"; break;
        case 4:
            resultName = "RECOMMENDATION_GLES_BECAUSE_OLD_DRIVER"; break;
        case -2:
            resultName = "RECOMMENDATION_NOT_READY"; break;
        case -1:
            resultName = "RECOMMENDATION_ERROR_NOT_INITIALIZED"; break;
    }
    Log.i("VKQUALITY", resultName);
    return resultName;
  }

  /**
   * Same mapping for start codes, logged at error level.
   */
  private String LogVkQualityError(int result) {
    String resultName = "Unknown startVkQuality result: " + result;
    switch (result) {
        case -2:
            resultName = "ERROR_NO_VULKAN"; break;
        case -5:
            resultName = "ERROR_MISSING_DATA_FILE"; break;
        case -4:
            resultName = "ERROR_INVALID_DATA_FILE"; break;
        case -3:
            resultName = "ERROR_INVALID_DATA_VERSION"; break;
        case -1:
            resultName = "ERROR_INITIALIZATION_FAILURE"; break;
    }
    Log.e("VKQUALITY", resultName);
    return resultName;
  }

  /**
   * A null or empty argName returns cmdLine unchanged; e.g. ("-a", "-force-gles") gives "-a
   * -force-gles", while a null or empty cmdLine gives just "-force-gles".
   */
  private String appendCommandLineArgument(String cmdLine, String argName) {
    if (argName != null && !argName.isEmpty()) {
        if (cmdLine != null && !cmdLine.isEmpty()) {
            cmdLine += " " + argName;
        } else {
            cmdLine = argName;
        }
    }
    return cmdLine;
  }
}
