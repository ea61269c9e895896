/*
 * Starts a screen from the given activity, with or without a result, and can close the caller
 * right after.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {

    /**
     * A positive request code asks for a result; finish closes the calling screen.
     */
    public static void navigate(Activity activity, Intent intent, int requestCode, boolean finish) {
        // A code of 0 or any negative value starts the screen without a result.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finish) {
            activity.finish();
        }
    }
}
