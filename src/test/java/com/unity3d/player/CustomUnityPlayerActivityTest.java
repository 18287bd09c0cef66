/*
 * Launches the manifest's launcher activity under Robolectric and checks three behaviours of
 * CustomUnityPlayerActivity: the splash view laid over mUnityPlayer with an upward shift, the
 * graphics flag added to the "unity" command line, and a splash removal that is a no-op the second
 * time. The Vulkan feature and SDK_INT are process-wide, so commandLine sets both before a launch
 * and restores only SDK_INT afterwards.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.dalreria.splash.mylibrary.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest {
  // Starts the manifest's launcher activity from the package's launch intent, as Android does.
  private CustomUnityPlayerActivity launch(String cmdLine) throws Exception {
    PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
    // This is null if the manifest declares no launcher activity, and the next line would then
    // throw.
    Intent intent = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    intent.putExtra("unity", cmdLine);
    // asSubclass throws ClassCastException unless the launcher class extends
    // CustomUnityPlayerActivity, so a wrong manifest fails here.
    Class<? extends CustomUnityPlayerActivity> activityClass =
        Class.forName(intent.getComponent().getClassName()).asSubclass(CustomUnityPlayerActivity.class);
    // setup() runs onCreate through resume, so the command line has already been rewritten when
    // this returns.
    return Robolectric.buildActivity(activityClass, intent).setup().get();
  }

  /**
   * Returns the "unity" extra after onCreate has replaced it with its rewritten command line.
   */
  private String commandLine(boolean vulkanHardware, int sdk, String cmdLine) throws Exception {
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION, vulkanHardware);
    int realSdk = Build.VERSION.SDK_INT;
    // SDK_INT is static final and is overwritten by reflection; the finally block restores it so
    // that later tests see the real level.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    try {
      return launch(cmdLine).getIntent().getStringExtra("unity");
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", realSdk);
    }
  }

  @Test
  @Config(qualifiers = "xxxhdpi")
  public void launchLaysSplashOverPlayerShiftedUpByHalfTheStatusBar() throws Exception {
    CustomUnityPlayerActivity activity = launch("");

    View ghost = activity.mUnityPlayer.findViewById(R.id.ghost_unity_layout);
    assertNotNull(ghost);
    // xxxhdpi gives density 4, so the expected -48px equals -12dp.
    assertEquals(-48f, ghost.getTranslationY(), 0f);
  }

  @Test
  public void vkQualityPicksTheGraphicsFlag() throws Exception {
    // With Vulkan hardware and SDK 36 the stub recommends Vulkan, so "-force-vulkan" follows "-a"
    // after a space. SDK 35 gives GLES, which is added with no space to the empty line. Without
    // hardware the start fails and "-a" comes back unchanged.
    assertEquals("-a -force-vulkan", commandLine(true, 36, "-a"));
    assertEquals("-force-gles", commandLine(true, 35, ""));
    assertEquals("-a", commandLine(false, 36, "-a"));
  }

  @Test
  public void sdtSplashGoneRemovesSplashOnce() throws Exception {
    CustomUnityPlayerActivity activity = launch("");
    // The method is private, so it is called through reflection; invoke wraps any exception in
    // InvocationTargetException, which fails the test.
    Method splashGone = CustomUnityPlayerActivity.class.getDeclaredMethod("sdtSplashGone");
    splashGone.setAccessible(true);

    splashGone.invoke(activity);
    assertNull(activity.mUnityPlayer.findViewById(R.id.ghost_unity_layout));
    int children = activity.mUnityPlayer.getChildCount();
    splashGone.invoke(activity);
    // The second call must not remove anything more, so the child count stays the same.
    assertEquals(children, activity.mUnityPlayer.getChildCount());
  }
}
