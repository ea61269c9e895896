/*
 * Connects the time zone screen to TimeZoneModel. Load and save calls are passed to the model,
 * which receives mHandler, and handleMessage turns message codes into view updates or error
 * toasts.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.conga_personal.model.ITimeZoneInter;

public class TimeZonePresenter extends BasePresenter {
    private final String tag = "TimeZonePresenter";
    private Context context;
    private ITimeZoneInter.ITimeZoneView view;

    private ITimeZoneInter.ITimeZoneModel model;

    public TimeZonePresenter(Context context, ITimeZoneInter.ITimeZoneView view) {
        this.context = context;
        this.view = view;
        model = new TimeZoneModel(context, mHandler);
    }

    public void loadTimeZones() {
        model.loadTimeZones();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Codes 1 and 3 expect a Result in msg.obj and show its error and code joined by "--":
            // an error E with code C shows as E--C.
            case 1:
                Result result = (Result) msg.obj;
                ToastUtils.showToast(context, result.error + "--" + result.errorCode);
                break;

            // Case 2 shows the loaded list, and case 4 reports the saved zone.
            case 2:
                view.showZoneList(model.getTimeZones());
                break;

            case 3:
                result = (Result) msg.obj;
                ToastUtils.showToast(context, result.error + "--" + result.errorCode);
                break;

            case 4:
                view.onTimeZoneSaved(model.getCurrentTimeZone());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Nothing changes locally; the view hears of the saved zone only when code 4 arrives.
     */
    public void saveTimeZone(String timeZone) {
        model.saveTimeZone(timeZone);
    }
}
