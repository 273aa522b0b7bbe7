/*
 * Tells whether the streams that MainActivity.setMute silences are muted already.
 */
package audio;

import android.media.AudioManager;

public final class AudioStreamHelper {
    private AudioStreamHelper() {
    }

    public static boolean isMusicMuted(AudioManager audioManager) {
        return audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    public static boolean isNotificationMuted(AudioManager audioManager) {
        return audioManager.isStreamMute(AudioManager.STREAM_NOTIFICATION);
    }
}
