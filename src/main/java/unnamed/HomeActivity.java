package unnamed;

import android.os.Bundle;

/**
 * The home screen, the app's launcher (route "home").
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.home_activity);
    }

    @Override
    public String getPageName() {
        return "HomeActivity";
    }
}
