/*
 * Gives user feedback for an event code: vibration, a sound, or both, each gated by its own
 * preference switch.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * 提示音管理器
 *
 */
public class FeedbackPlayer {
    MediaPlayer md;
    /**
     * 触发反馈事件
     *
     * @param triggerEvent 触发事件类型
     */
    public void playFeedback(int triggerEvent) {
        // Codes 1 and 3 vibrate and codes 2 and 3 play the sound; each switch is off when unset.
        if (PreferencesUtil.getBoolean("setting_shake_state", false)) {
            if (triggerEvent == 1 || triggerEvent == 3) {
                Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // Waits 10 ms, then vibrates for 400 ms; a repeat index of -1 plays the pattern
                // once.
                long[] pattern = { 10, 400 };
                vibrator.vibrate(pattern, -1);
            }
        }

        if (PreferencesUtil.getBoolean("setting_voice_state", false)) {
            if (triggerEvent == 2 || triggerEvent == 3) {
                try {
                    // The player is built and prepared once and reused on later calls. Errors
                    // while loading or starting the sound are swallowed.
                    if (md == null) {
                        md = new MediaPlayer();
                        md.setVolume(1, 1);
                        AssetFileDescriptor asset = AppContext.getContext().getAssets().openFd("dp_sound.mp3");
                        md.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                        md.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
                        md.prepare();
                        asset.close();
                    }
                    md.start();
                } catch (Exception e) {

                }
            }
        }
    }
}
