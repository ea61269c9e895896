/*
 * Overwrites one stored preference, so a later read no longer finds the previous value.
 */
package unnamed;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * Forgets what belonged to the last user's session.
 */
public class AppCleaner {

    public static void clean() {
        PreferencesUtil.set("current_robot_deivice_id", "");
    }
}
