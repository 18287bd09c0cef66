// Stand-in for Google's VkQuality library, which no registry serves and whose check runs natively
// against the GPU driver. It answers from what Android reports, in the codes that the activity
// names: no Vulkan hardware fails the start; a started check recommends Vulkan from the future API
// level 36 on and GLES otherwise, as no device list is read.
package com.google.android.games.vkquality;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class VKQuality {
  private static final int ERROR_NO_VULKAN = -2;
  private static final int RECOMMENDATION_ERROR_NOT_INITIALIZED = -1;
  private static final int RECOMMENDATION_VULKAN_BECAUSE_FUTURE_ANDROID = 2;
  private static final int RECOMMENDATION_GLES_BECAUSE_NO_DEVICE_MATCH = 5;
  private static final int FUTURE_API_LEVEL = 36;

  private final Context context;
  private boolean started = false;

  public VKQuality(Context context) {
    this.context = context;
  }

  // dataFile names a device list; "" asks for the default one, which this stand-in does not have.
  public int StartVkQuality(String dataFile) {
    if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION)) {
      return ERROR_NO_VULKAN;
    }
    started = true;
    return 0;
  }

  public int GetVkQuality() {
    if (!started) {
      return RECOMMENDATION_ERROR_NOT_INITIALIZED;
    }
    return Build.VERSION.SDK_INT >= FUTURE_API_LEVEL
        ? RECOMMENDATION_VULKAN_BECAUSE_FUTURE_ANDROID
        : RECOMMENDATION_GLES_BECAUSE_NO_DEVICE_MATCH;
  }

  public void StopVkQuality() {
    started = false;
  }
}
