package unnamed;

import com.tuya.smart.android.network.Business;

/**
 * Empty subclass of the network Business base that adds no requests.
 */
public class SettingBusiness extends Business {
}
