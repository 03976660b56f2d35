/*
 * Game activity that takes all its behavior unchanged from the Unity player activity.
 */
package com.pritatec.sdk;

import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {
}
