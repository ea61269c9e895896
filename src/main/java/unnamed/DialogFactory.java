/*
 * Hands out a plain AppCompat AlertDialog.Builder for the given context, giving dialogs one place
 * where they are created.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogFactory {

    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
