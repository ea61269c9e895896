package unnamed;

import android.view.View;

public class ViewUtils {

    public static void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }
}
