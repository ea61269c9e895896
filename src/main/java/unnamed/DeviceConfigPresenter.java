/*
 * Drives a pairing progress screen. startConfig begins EZ or AP pairing through
 * DeviceConfigManager and schedules a simulated progress step after a random delay. The step
 * runnable updates the view and, from step 2, chains to step 3. Pairing results arrive as events
 * on the SDK event bus, which the constructor registers for, and a success or cancel event removes
 * any pending step. onDestroy unregisters, stops pairing and drops the handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.conga_config.view.IConfigConnectingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.DeviceConfigStatusEvent;

public class DeviceConfigPresenter extends BasePresenter implements DeviceConfigStatusEvent {

    private IConfigConnectingView view;
    private Context context;

    private Runnable stepRunnable;
    private Handler handler;
    /**
     * Value 1 shows connecting, 2 shows connect success and 3 shows the last step done. Any other
     * value does nothing when the delayed task fires.
     */
    private int pendingStep;

    public DeviceConfigPresenter(Context context, IConfigConnectingView view) {
        super(context);
        stepRunnable = new Runnable() {
            @Override
            public void run() {
                switch (pendingStep) {
                    case 1:
                        DeviceConfigPresenter.this.view.setConnecting(true);
                        break;
                    case 2:
                        DeviceConfigPresenter.this.view.onConnectSuccess();
                        scheduleStep(3);
                        break;
                    case 3:
                        DeviceConfigPresenter.this.view.onLastStepDone();
                        break;
                }
            }
        };
        this.context = context;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * The context must be an Activity when type is EZ or AP. Any other type starts no pairing but
     * still schedules the step.
     */
    public void startConfig(int type, String ssid, String pwd,String token, int pendingStep) {
        if (type == ConfigType.EZ.getType()) {
            DeviceConfigManager.getInstance().startEZConfig((Activity) context, ssid, pwd,token);
        } else if (type == ConfigType.AP.getType()) {
            DeviceConfigManager.getInstance().startAPConfig((Activity) context, ssid, pwd,token);
        }
        scheduleStep(pendingStep);
    }

    /**
     * Removing the runnable first leaves at most one step pending, so a new call replaces the
     * earlier one rather than adding to it. The handler is created lazily on the calling thread's
     * looper, so the first call must come from a looper thread.
     */
    public void scheduleStep(int pendingStep) {
        this.pendingStep = pendingStep;
        if (handler == null) handler = new Handler();
        handler.removeCallbacks(stepRunnable);
        handler.postDelayed(stepRunnable, randomDelay());
    }

    /**
     * Math.random is in [0,1), so seconds runs from 3 to 8. For example, 0.5 gives 3 + 3 = 6,
     * which is 6000 ms.
     */
    public int randomDelay() {
        int seconds = (int) (3 + 6 * Math.random());
        return seconds * 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        DeviceConfigManager.getInstance().stopConfig();
        if (handler != null) {
            handler.removeCallbacks(stepRunnable);
            handler = null;
        }
    }

    /**
     * Status 1 reports success and status 2 cancels. Both remove the pending step first, so it
     * cannot fire over them.
     */
    @Override
    public void onEventMainThread(DeviceConfigEvent event) {
        switch (event.getStatus()) {
            case 1:
                cancelStep();
                view.onConfigSuccess(event.getMessage());
                break;
            case 2:
                cancelStep();
                view.onCancel();
                break;
            default:
                break;
        }
    }

    public void cancelStep() {
        if (handler != null) {
            handler.removeCallbacks(stepRunnable);
        }
    }

    public int getPendingStep() {
        return pendingStep;
    }
}
