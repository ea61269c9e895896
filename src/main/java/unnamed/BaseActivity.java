/*
 * Screens extend this base to get a login check and toolbar helpers. onCreate sends the user to
 * the login route when needLogin() is true and the SDK has no user. The toolbar helpers work on
 * the layout's toolbar once initToolbar has found it. hideTitleBarLine and
 * setDisplayHomeAsUpEnabled read mToolBar directly, so a subclass must call initToolbar after
 * setContentView and before using them.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Base of the app's screens. A screen that needs a logged-in user sends a visitor with none to
 * the login route instead.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // needLogin() is called here, inside super.onCreate, so an override must not depend on
        // state that the subclass sets later in its own onCreate.
        if (needLogin() && TuyaHomeSdk.getUserInstance().getUser() == null) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, "login_registerstyle1_conga"));
        }
    }

    /**
     * Finds the layout's toolbar; call after setContentView.
     */
    protected void initToolbar() {
        mToolBar = findViewById(R.id.toolbar);
    }

    /** The toolbar's shadow goes. */
    protected void hideTitleBarLine() {
        // Requires initToolbar to have run first; until then mToolBar is null.
        mToolBar.setElevation(0);
    }

    /** The activity's title shows in the toolbar. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A title set before initToolbar has run finds no toolbar, so it is skipped here rather
        // than failing.
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    /**
     * Uses the app's own back arrow and the default back behaviour.
     */
    protected void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(R.drawable.conga_base_back_arrow, null);
    }

    /**
     * Shows the icon as the toolbar's back button; with no listener it goes back.
     */
    protected void setDisplayHomeAsUpEnabled(int iconResId, View.OnClickListener listener) {
        mToolBar.setNavigationIcon(iconResId);
        // With no listener the button calls onBackPressed(), so a subclass override of back
        // handling, such as HomeActivity's, also runs for the toolbar button.
        mToolBar.setNavigationOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public abstract String getPageName();

    /**
     * Defaults to true; a screen that must open without an account overrides this to return false,
     * so it is never redirected.
     */
    public boolean needLogin() {
        return true;
    }
}
