package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Base of the app's screens. A screen that needs a logged-in user sends a visitor with none to
 * the login route instead.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needLogin() && TuyaHomeSdk.getUserInstance().getUser() == null) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, "login_registerstyle1_conga"));
        }
    }

    public abstract String getPageName();

    public boolean needLogin() {
        return true;
    }
}
