/*
 * Abstract base for presenters that hold one picked value, return it to the previous fragment, and
 * can fill a weekday adapter.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public abstract class ActivityResultPresenter extends BasePresenter {

    private final Activity activity;

    public ActivityResultPresenter(Activity activity) {
        super();
        this.activity = activity;
    }

    public abstract void setValue(String value);

    public abstract void finishWithResult();

    public abstract void bindAdapter(WeekdayAdapter adapter);

}
