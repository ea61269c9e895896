package unnamed;

import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * The app's preferences: the same one store as PreferencesUtil.
 */
public class PreferenceUtil2 extends PreferencesUtil {
}
