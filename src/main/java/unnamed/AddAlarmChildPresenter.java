/*
 * Edits a single alarm and saves it through a device or group model. The constructor marks the
 * current selection of each data point (dp) from the alarm's stored JSON value, then shows the
 * list. It also picks the model and the 12- or 24-hour mode. saveSettings writes the chosen time
 * and selections back into the shared wrapper and calls add or update. Model replies arrive in
 * handleMessage, which posts the saved alarm on the event bus and closes the page.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.android.mist.util.StringUtils;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.conga_schedule.model.IAlarmSettingModel;
import com.tuya.smart.conga_schedule.view.IAddAlarmChildView;
import com.tuya.smart.conga_schedule.view.IAddAlarmView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAlarmChildPresenter extends BasePresenter {

    protected IAlarmSettingModel model;
    protected Activity activity;
    /**
     * An empty groupId means a single device; anything else selects the group model in initModel.
     */
    protected String groupId = "";
    private IAddAlarmChildView view;
    /**
     * The wrapper is shared with the view's list. fillSelectedValues and saveSettings both change
     * its beans in place.
     */
    private AlarmTimerWrapperBean alarmWrapper;

    public AddAlarmChildPresenter(Activity activity, IAddAlarmChildView view, AlarmTimerWrapperBean bean, String groupId) {
        this.activity = activity;
        this.view = view;
        alarmWrapper = bean;
        // Runs before updateAlarmList so the list is shown with the stored choices already
        // selected.
        fillSelectedValues();
        this.view.updateAlarmList(alarmWrapper.getAlarmDpBeanList());
        // Must be set before initModel, which picks the model from groupId.
        this.groupId = groupId;
        initModel();
        initTimeMode();
    }

    protected void initModel() {
        if (TextUtils.isEmpty(groupId)) {
            model = new DeviceAlarmSettingModel(activity, mHandler);
        } else {
            model = new GroupAlarmSettingModel(activity, mHandler, groupId);
        }
    }

    public boolean isAppPush() {
        return alarmWrapper.getAlarmTimerBean().isIsAppPush();
    }

    public void setAppPush(boolean isAppPush) {
        alarmWrapper.getAlarmTimerBean().setIsAppPush(isAppPush);
    }

    public String getAliasName() {
        String aliasName = alarmWrapper.getAlarmTimerBean().getAliasName();
        return TextUtils.isEmpty(aliasName) ? "" : aliasName;
    }

    /**
     * Opens an edit dialog prefilled with the current alias. Saving empty text clears the alias,
     * and onSave always returns true.
     */
    public void editAlias(final AdaptiveItemView itemView) {
        FamilyDialogUtils.SaveListener saveListener = new FamilyDialogUtils.SaveListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean onSave(String content) {
                if (TextUtils.isEmpty(content)) {
                    itemView.setSubtitle("");
                    alarmWrapper.getAlarmTimerBean().setAliasName("");
                } else {
                    itemView.setSubtitle(content);
                    alarmWrapper.getAlarmTimerBean().setAliasName(content);
                    reportEvent(content, 1);
                }
                return true;
            }
        };
        String content = TextUtils.isEmpty(alarmWrapper.getAlarmTimerBean().getAliasName()) ? "" : alarmWrapper.getAlarmTimerBean().getAliasName();
        FamilyDialogUtils.showEditDialog(activity, activity.getResources().getString(R.string.ty_share_edit_alias), "", "",
                content, saveListener);

    }

    private void initTimeMode() {
        if (LanguageUtil.is12HourFormat(activity)) {
            view.setTimeMode(IAddAlarmView.TimeMode.MODE_12);
        } else {
            view.setTimeMode(IAddAlarmView.TimeMode.MODE_24);
        }
    }

    /**
     * Mode 0 is a new alarm (saveSettings adds it), so it has no stored value to restore.
     * Otherwise, for each key of the parsed JSON value whose schema is known, it finds the dp
     * beans with that id and sets realSelected to the matching index in rangeKeys. If several keys
     * match, the last one wins.
     */
    private void fillSelectedValues() {
        if (alarmWrapper.getMode() == 0) return;

        Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(alarmWrapper.getDevId());
        // For a group, the schema comes from the group's product, or from the first device's
        // product if the group has none. An empty group returns early.
        if (alarmWrapper.getGroupId() != 0L) {//如果是群组，则需要取多个设备共同的dp
            String productId = TuyaHomeSdk.getDataInstance().getGroupBean(alarmWrapper.getGroupId()).getProductId();
            if (TextUtils.isEmpty(productId)) {//没有productId，则取第一个设备的
                GroupBean mGroupBean = TuyaHomeSdk.getDataInstance().getGroupBean(alarmWrapper.getGroupId());
                if (mGroupBean.getDeviceBeans().size() == 0) return;

                DeviceBean deviceBean = mGroupBean.getDeviceBeans().get(0);
                productId = deviceBean.getProductBean().getId();
            }
            ProductBean.SchemaInfo schemaInfo = TuyaHomeSdk.getDataInstance().getProductBean(productId).getSchemaInfo();
            if (schemaInfo == null) return;
            schema = schemaInfo.getSchemaMap();
        }

        if (schema == null) return;
        Map<String, Object> params = JSONObject.parseObject(alarmWrapper.getAlarmTimerBean().getValue(), new TypeReference<Map<String, Object>>() {
        });

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String dpId = entry.getKey();
            SchemaBean schemaBean = schema.get(dpId);
            if (schemaBean == null) continue;

            Object value = entry.getValue();
            for (AlarmDpBean alarmDpBean : alarmWrapper.getAlarmDpBeanList()) {
                if (!alarmDpBean.getDpId().equals(dpId)) continue;

                List<Object> keyRange = alarmDpBean.getRangeKeys();
                alarmDpBean.getRangeValues();
                // Example: a stored value {"1":true} with rangeKeys [true,false] gives
                // realSelected 0, because each Boolean key is unboxed and compared.
                if (StringUtils.equals(schemaBean.getSchemaType(), "bool")) {
                    boolean currentValue = (boolean) value;
                    for (int i = 0; i < keyRange.size(); i++) {
                        Boolean predictValue = (Boolean) keyRange.get(i);
                        if (predictValue == null) continue;
                        if (predictValue == currentValue) {
                            alarmDpBean.setRealSelected(i);
                        }
                    }
                } else if (StringUtils.equals(schemaBean.getSchemaType(), "enum")
                        || StringUtils.equals(schemaBean.getSchemaType(), "string")) {
                    String currentValue = (String) value;
                    for (int i = 0; i < keyRange.size(); i++) {
                        String predictValue = (String) keyRange.get(i);
                        if (StringUtils.equals(predictValue, currentValue)) {
                            alarmDpBean.setRealSelected(i);
                        }
                    }
                } else if (StringUtils.equals(schemaBean.getSchemaType(), "value")) {
                    // Both sides are compared as parsed integers, so 30 and "30" match. A
                    // non-integer text such as "1.5" throws NumberFormatException.
                    int currentValue = Integer.parseInt(value.toString());
                    for (int i = 0; i < keyRange.size(); i++) {
                        if (keyRange.get(i) == null) continue;
                        int predictValue = Integer.parseInt(keyRange.get(i).toString());
                        if (predictValue == currentValue) {
                            alarmDpBean.setRealSelected(i);
                        }
                    }
                }

            }

        }

    }


    /**
     * Codes 12, 14, 16 and 17 carry the saved AlarmTimerBean and close the page; 13 and 15 carry a
     * Result whose error is toasted. A handled code returns true, and any other code goes to the
     * base handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 12:
                onAlarmSaved((AlarmTimerBean) msg.obj);
                reportEvent((AlarmTimerBean) msg.obj, 2);
                break;
            case 13:
                ToastUtils.showToast(activity, ((Result) msg.obj).getError());
                break;
            case 14:
                onAlarmSaved((AlarmTimerBean) msg.obj);
                reportEvent((AlarmTimerBean) msg.obj, 2);
                break;
            case 15:
                ToastUtils.showToast(activity, ((Result) msg.obj).getError());
                break;
            case 16:
            case 17:
                onAlarmSaved((AlarmTimerBean) msg.obj);
                break;
            default:
                return super.handleMessage(msg);
        }

        return true;
    }

    private void reportEvent(Object value, int index) {
        Map<String, Object> map = new HashMap<>();
        switch (index) {
            case 1:
                if (value instanceof String) {
                    map.put("alias", value + "");
                }
                break;
            case 2:
                if (value instanceof AlarmTimerBean) {
                    map.put("isOn", ((AlarmTimerBean) value).isIsAppPush());
                }
                break;
        }
    }


    protected void addAlarm(AlarmTimerWrapperBean wrapper) {
        model.addAlarm(wrapper);
    }

    protected void updateAlarm(AlarmTimerWrapperBean wrapper) {
        model.updateAlarm(wrapper);
    }

    /**
     * Posts the saved alarm on the event bus before closing, so list screens listening for it can
     * refresh.
     */
    protected void onAlarmSaved(AlarmTimerBean data) {
        L.d("AddAlarmPresenter", "notifyAlarmList");
        EventBusHelper.postAlarmSaved(data);
        view.finishPage();
    }

    /**
     * The time is hour and minute, each passed through LanguageUtil.formatTwoDigits and joined by
     * a colon. Each dp id is then mapped to its key at realSelected, e.g. keys [true,false] with
     * realSelected 1 give false. If two beans share an id, the later one overwrites. Mode 0 adds,
     * mode 1 updates, and any other mode sends nothing.
     */
    public void saveSettings() {
        alarmWrapper.getAlarmTimerBean().setTime(LanguageUtil.formatTwoDigits(view.getHour()) + ":" + LanguageUtil.formatTwoDigits(view.getMinute()));
        Map<String, Object> value = new HashMap<>();
        for (AlarmDpBean alarmDpBean : alarmWrapper.getAlarmDpBeanList()) {
            value.put(alarmDpBean.getDpId(), alarmDpBean.getRangeKeys().get(alarmDpBean.getRealSelected()));
        }
        alarmWrapper.getAlarmTimerBean().setValue(JSONObject.toJSONString(value));
        if (alarmWrapper.getMode() == 0) {
            addAlarm(alarmWrapper);
        } else if (alarmWrapper.getMode() == 1) {
            updateAlarm(alarmWrapper);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast requires the model to also extend BaseModel.
        if (model != null) {
            ((BaseModel) model).onDestroy();
        }
    }

}
