/*
 * Shows a device's fault log one page at a time and clears it, turning each logged fault code into
 * localized text. loadErrors and clearErrors pass requests to ErrorsModel, which reports back
 * through mHandler, so results come in through handleMessage. A page result goes to handleErrors,
 * which moves the paging offset and filters the entries through getFaultText before handing the
 * strings to the view. The offset is shared state across calls: it grows by pageSize per page,
 * becomes -1 after the last page, and returns to 0 once the log is cleared.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.conga_personal.bean.ErrorsBean;
import com.tuya.smart.conga_personal.view.IErrors;

import java.util.ArrayList;
import java.util.List;

public class ErrorsPresenter extends BasePresenter {

    /**
     * Used for toasts and for looking up the fault strings.
     */
    private Context context;
    private final IErrors view;
    private final ErrorsModel model;
    final private String tag = "ErrorsPresenter";
    /**
     * Start of the next page to fetch; -1 marks that the last page has already been loaded.
     */
    private int offset = 0;
    private int pageSize = 50;

    /**
     * The order matters: the position of an entry equals the bit number that getFaultText maps to
     * it, so FAULT_CLIFF is bit 0 and FAULT_NONE is bit 9.
     */
    private String[] faultCodes =
            {"FAULT_CLIFF", "FAULT_IMP", "FAULT_WHL", "FAULT_BRUSH", "FAULT_FAN", "FAULT_ROLLBRUSH", "FAULT_LOWPOWER", "FAULT_GIVEUP", "FAULT_NODUST", "FAULT_NONE"};

    public ErrorsPresenter(Context context, IErrors view) {
        this.context = context;
        this.view = view;
        // The model gets this presenter's handler, so every result it posts is handled by
        // handleMessage below.
        model = new ErrorsModel(context, mHandler);
    }

    /**
     * 根据偏移加载日志
     */
    public void loadErrors(String devId) {
        // Once the last page is reached, no request is made: a toast, and an empty page ends the
        // loading.
        if (offset == -1) {
            ToastUtils.showToast(context, R.string.lesheng_no_more);//已经是最后一页了
            view.showErrors(new ArrayList<String>());
            return;
        }
        // The result comes back later as a message, not as a return value.
        model.fetchLogs(devId, offset, pageSize);
    }

    /**
     * 删除日志
     */
    public void clearErrors(String devId) {
        // Success resets the paging and clears the view in handleMessage; a failure is only shown
        // as a toast.
        model.resetHistory(devId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // msg.obj carries one page of the log.
                handleErrors((ErrorsBean) msg.obj);
                break;
            case 2:
                ToastUtils.showToast(context, R.string.lesheng_error_clear_suc);
                // The next load starts again from the first page of the emptied log.
                offset = 0;
                view.clearErrors();
                break;
            case 1:
            // Both codes carry a Result whose error text is shown; they fall through to default,
            // which only breaks.
            case 3:
                ToastUtils.showToast(context, ((Result) msg.obj).getError());
            default:
                break;
        }
        // Every message, handled here or not, is also passed on to the base presenter.
        return super.handleMessage(msg);
    }

    private void handleErrors(ErrorsBean bean) {
        // An empty or absent page clears the list and leaves the offset unchanged, so the next
        // load asks for the same offset again.
        if (bean.getDps() == null || bean.getDps().size() == 0) {
            view.clearErrors();
            return;
        }
        // Example: the first page is fetched at offset 0 and has more, so the next fetch uses 50;
        // a page without more sets -1.
        if (bean.isHasNext()) {
            offset += pageSize;
        } else {
            offset = -1;
        }
        // Entries that map to no text are dropped, so the list shown can be shorter than the page.
        List<String> errors = new ArrayList<>(bean.getDps().size());
        for (ErrorsBean.DpsBean entry : bean.getDps()) {
            String text = getFaultText(entry.getValue());
            if (!TextUtils.isEmpty(text)) {
                errors.add(text);
            }
        }
        view.showErrors(errors);
    }

    private String getFaultText(int fault) {
        String msg = null;
        // A value of 0 has no bit set and yields null, so handleErrors skips it.
        switch (fault) {
            case 0:
                break;
            default:
                // The highest fault bit picks the entry, as on the panel: 5 (binary 101) gives
                // FAULT_WHL; a bit past the entries has no text.
                int index = Integer.numberOfTrailingZeros(Integer.highestOneBit(fault));
                // A negative value has bit 31 as its highest bit, which is past the entries, so it
                // also yields null.
                switch (index < faultCodes.length ? faultCodes[index] : "") {
                    case "FAULT_CLIFF":
                        msg = context.getResources().getString(R.string.ty_device_fault_cliff);
                        break;
                    case "FAULT_IMP":
                        msg = context.getResources().getString(R.string.ty_device_fault_imp);
                        break;
                    case "FAULT_WHL":
                        msg = context.getResources().getString(R.string.ty_device_fault_whl);
                        break;
                    case "FAULT_BRUSH":
                        msg = context.getResources().getString(R.string.ty_device_fault_brush);
                        break;
                    case "FAULT_FAN":
                        msg = context.getResources().getString(R.string.ty_device_fault_fan);
                        break;
                    case "FAULT_ROLLBRUSH":
                        msg = context.getResources().getString(R.string.ty_device_fault_rollbrush);
                        break;
                    case "FAULT_LOWPOWER":
                        msg = context.getResources().getString(R.string.ty_device_fault_lowpower);
                        break;
                    case "FAULT_GIVEUP":
                        msg = context.getResources().getString(R.string.ty_device_fault_giveup);
                        break;
                    case "FAULT_NODUST":
                        msg = context.getResources().getString(R.string.ty_device_fault_nodust);
                        break;
                    case "FAULT_NONE":
                        msg = context.getResources().getString(R.string.ty_device_fault_none);
                        break;
                }
                break;
        }
        return msg;
    }
}
