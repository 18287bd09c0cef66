// Stand-in for the Unity engine's player activity, which no registry serves: it passes the launch
// intent's "unity" command line through updateUnityCommandLineArguments, puts the result back as
// that extra, where the engine would start with it, and shows mUnityPlayer.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
  protected UnityPlayer mUnityPlayer;

  protected String updateUnityCommandLineArguments(String cmdLine) {
    return cmdLine;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
    getIntent().putExtra("unity", cmdLine);
    mUnityPlayer = new UnityPlayer(this);
    // Unity's activity then calls requestFocus on the player; this stub does not.
    setContentView(mUnityPlayer);
  }
}
