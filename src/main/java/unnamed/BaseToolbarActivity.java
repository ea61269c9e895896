/*
 * Base activity in which subclasses supply a layout and a title resource. onCreate builds the
 * screen in a fixed order: content view, toolbar without its bottom line on a transparent
 * background, back arrow and title. It then calls the onContentReady and onReady hooks.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

public abstract class BaseToolbarActivity extends BaseActivity {

    protected abstract int getLayoutResId();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initToolbar();
        hideTitleBarLine();
        mToolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        initNavigationAndTitle();
        onContentReady();
        onReady();
    }

    private void initNavigationAndTitle() {
        setDisplayHomeAsUpEnabled(R.drawable.conga_base_back_arrow, null);
        // A value of zero or less skips setTitle, so a subclass without a title returns 0.
        if (getTitleResId() > 0) {
            setTitle(getTitleResId());
        }
    }

    protected abstract int getTitleResId();

    public void onContentReady() {

    }

    public void onReady() {

    }
}
