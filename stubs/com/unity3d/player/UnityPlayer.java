// Stand-in for the Unity engine's player view, which no registry serves: a plain FrameLayout that
// the activity lays its splash over.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
  public UnityPlayer(Context context) {
    super(context);
  }
}
