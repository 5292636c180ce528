// Stand-in for the ad SDK's reward video (the SDK can't be had): the video "plays" at once and reports
// that it was watched.
package com.kwad.sdk;

import android.app.Activity;
import android.util.Log;

public class AdVideo {
    public static void play(Activity activity, String posId, Runnable onWatched) {
        Log.i("AdVideo", "play reward video " + posId);
        activity.runOnUiThread(onWatched);
    }
}
