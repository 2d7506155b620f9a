// Stand-in for the beep helper of the maker's scanner library (com.rallemex.scancodelibrary): a system click
// sound in place of its beep, and a short vibration when asked.
package com.rallemex.scancodelibrary;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

public final class RxBeepTool {
    private static final long VIBRATE_MS = 200L;

    public static void playBeep(Activity activity, boolean vibrate) {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MS);
            }
        }
    }
}
