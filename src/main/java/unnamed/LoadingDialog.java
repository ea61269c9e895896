/*
 * One static Dialog is held. show dismisses any earlier dialog before building a new
 * non-cancelable one around a ProgressBar, so at most one spinner is tracked at a time. dismiss
 * closes it if it is showing and always clears the reference.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one loading spinner of the app.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Back cannot close it, so every show must be matched by a call to dismiss.
        dialog.setCancelable(false);
        // A null or empty message leaves the dialog without a title.
        if (message != null && !message.isEmpty()) {
            dialog.setTitle(message);
        }
        dialog.show();
    }

    public static void show(Context context, int messageResId) {
        show(context, context.getString(messageResId));
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, which drops the reference to the dialog
        // and its context.
        dialog = null;
    }
}
