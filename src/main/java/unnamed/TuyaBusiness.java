/*
 * Empty subclass that exposes the SDK network Business type in this package.
 */
package unnamed;

import com.tuya.smart.android.network.Business;

public class TuyaBusiness extends Business {
}
