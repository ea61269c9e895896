/*
 * Drives a robot's settings screen on a given settings view. It binds click handlers, shows the
 * device name, id and model, and sets three switches from the SDK's cached data points, writing
 * each toggle back to the device. Firmware state comes from the inherited upgradeChecker: the
 * constructor starts a request, and handleMessage shows the results in the firmware label, the
 * loading dialog and the upgrade dialog. Factory reset and removal each pass a confirm dialog,
 * then post a LeshengUpdateRobotListEventModel on the SDK event bus so robot lists reload. This
 * presenter also listens for that event to refresh the shown name. The constructor registers on
 * the event bus, so onDestroy must run to unregister.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.conga_base.event.LeshengUpdateRobotListEvent;
import com.tuya.smart.conga_base.event.model.LeshengUpdateRobotListEventModel;
import com.tuya.smart.conga_personal.view.IRobotInfoView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobotInfoPresenter extends BaseDevicePresenter implements View.OnClickListener, LeshengUpdateRobotListEvent {
    private ITuyaDevice device;
    private FragmentActivity activity;
    private IRobotInfoView view;

    private TextView firmwareUpgradesView;
    private TextView robotIdView;
    private View arrowView;
    private TextView deviceNameItemView;
    private TextView deviceNameView;
    private TextView materialLifeItemView;
    private String deviceName;
    private String deviceId;

    /**
     * Set only when a tap on the firmware row found no upgrade info and asked again. Message 4
     * then opens the upgrade list and clears this flag, so the constructor's own request never
     * opens the list by itself.
     */
    private boolean upgradeRequested = false;

    public RobotInfoPresenter(FragmentActivity activity, View settingView, String deviceId, String deviceName, String verSw, IRobotInfoView view) {
        super(activity, deviceId);
        this.activity = activity;
        this.view = view;

        TuyaSmartSdk.getEventBus().register(this);
        TextView rightView = settingView.findViewById(R.id.toolbar_right);
        // The toolbar's right button becomes the factory reset action; onClick routes its id to
        // showResetConfirm.
        rightView.setText(R.string.ty_profile_robot_reset);

        arrowView = settingView.findViewById(R.id.view_arrow);
        // This is the same id that initViews reads as deviceNameView, so the name text itself
        // opens the rename screen, as do its row and the arrow.
        deviceNameItemView = settingView.findViewById(R.id.lesheng_tv_device_name);
        materialLifeItemView = settingView.findViewById(R.id.lesheng_tv_material_life_item);
        View errorView = settingView.findViewById(R.id.lesheng_tv_errors);

        errorView.setOnClickListener(this);

        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        deviceNameItemView.setOnClickListener(this);
        materialLifeItemView.setOnClickListener(this);
        settingView.findViewById(R.id.lesheng_tv_delete_robot).setOnClickListener(this);
        settingView.findViewById(R.id.lesheng_tv_device_name_item).setOnClickListener(this);

        // Views are bound before the upgrade request starts, so firmwareUpgradesView is set before
        // any upgrade result reaches handleMessage.
        initViews(settingView, deviceId, deviceName, verSw);
        requestUpgradeInfo();
    }

    private void initViews(View root, String deviceId, String deviceName, String verSw) {
        this.deviceNameView = root.findViewById(R.id.lesheng_tv_device_name);
        this.robotIdView = root.findViewById(R.id.lesheng_tv_robot_id);
        root.findViewById(R.id.lesheng_tv_firmware_upgrades_item).setOnClickListener(this);
        this.firmwareUpgradesView = root.findViewById(R.id.lesheng_tv_firmware_upgrades);


        this.deviceName = deviceName;
        deviceNameView.setText(this.deviceName);

        this.deviceId = deviceId;
        robotIdView.setText(this.deviceId);

        // Device handle shared by publishDp, resetFactory and removeDevice.
        device = TuyaHomeSdk.newDeviceInstance(this.deviceId);

        // Null when the SDK holds no cached data for this id. In that case the model text stays as
        // laid out and all three switches start off.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(this.deviceId);


        TextView robotModelView = root.findViewById(R.id.lesheng_tv_robot_model);
        SwitchButton quietSwitch = root.findViewById(R.id.lesheng_sb_quiet);
        SwitchButton voiceSwitch = root.findViewById(R.id.lesheng_sb_voice);
        SwitchButton boostSwitch = root.findViewById(R.id.lesheng_sb_turbo);

        boolean isQuiet = false;
        boolean isVoice = false;
        boolean isBoost = false;
        if (deviceBean != null) {
            Map<String, Object> maps = deviceBean.getDps();

            // Data points are read by key. "102" is shown as text through String.valueOf, while
            // "111", "112" and "107" are cast to boolean, so they must hold Boolean values when
            // present. A missing key keeps the false default.
            if (maps.get("102") != null) {
                robotModelView.setText(String.valueOf(maps.get("102")));
            }
            if (maps.get("111") != null) {
                isQuiet = (boolean) maps.get("111");
            }

            if (maps.get("112") != null) {
                isVoice = (boolean) maps.get("112");
            }

            if (maps.get("107") != null) {
                isBoost = (boolean) maps.get("107");
            }

        }

        // The initial states are set before the listeners are attached below, so showing the
        // current values does not publish them back to the device.
        quietSwitch.setChecked(isQuiet);
        voiceSwitch.setChecked(isVoice);
        boostSwitch.setChecked(isBoost);

        quietSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // Each switch writes the same key it was read from, here "111" for the quiet
                // switch.
                publishDp("111",isChecked);
            }
        });

        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                publishDp("112",isChecked);
            }
        });

        boostSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                publishDp("107",isChecked);
            }
        });

    }

    /**
     * Builds a one-entry map and sends it as JSON; for example, key "111" with true becomes
     * {"111":true}. Success does nothing and a failure only shows a toast, so the switch keeps the
     * state the user set even when the device did not take it.
     */
    public void publishDp(String key,boolean value){
        Map<Object,Object> dps =  new HashMap<>();
        dps.put(key,value);
        device.publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // activity is null after onDestroy, so late callbacks show nothing once the screen
                // is gone.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ToastUtils.showToast(activity,R.string.fail);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_right) {
            showResetConfirm();
        } else if (id == R.id.lesheng_tv_delete_robot) {
            showRemoveConfirm();
        } else if (id == R.id.lesheng_tv_device_name_item || id == R.id.lesheng_tv_device_name
                || id == R.id.view_arrow) {
            view.openRobotName();
        } else if (id == R.id.lesheng_tv_material_life_item) {
            view.openMaterials(deviceId);
        } else if (id == R.id.lesheng_tv_firmware_upgrades_item) {
            // The firmware row has three outcomes. Pending upgrades open the confirm dialog;
            // otherwise cached upgrade info opens the list. With neither, the flag is set, a
            // loading dialog is shown and the info is requested again, and message 4 later opens
            // the list.
            if (upgradeChecker.getPendingUpgrades().size() > 0) {
                //显示升级信息对话框
                showUpgradeDialog(upgradeChecker.getPendingUpgrades());
            } else {
                if (upgradeChecker.getUpgradeInfos().size() > 0) {
                    //显示升级信息列表
                    view.showUpgradeList(upgradeChecker.getUpgradeInfos());
                } else {
                    upgradeRequested = true;
                    LoadingDialog.show(activity, activity.getString(R.string.upgrade_get_infoing));//显示升级loading
                    requestUpgradeInfo();//正尝试获取设备最新升级信息，请稍后
                }
            }
        } else if (id == R.id.lesheng_tv_errors) {
            view.openErrors();
        }
    }

    private void showUpgradeDialog(List<UpgradeInfoBean> upgradeInfoBeen) {

        // Builds one line per pending upgrade: the type, a colon, then the description or, when
        // that is empty, the version. For example, type "Main" with an empty description and
        // version "1.2" gives "Main:1.2" and a newline.
        StringBuilder sb = new StringBuilder();
        for (UpgradeInfoBean bean : upgradeInfoBeen) {
            sb.append(bean.getTypeDesc());
            sb.append(":");
            sb.append(TextUtils.isEmpty(bean.getDesc()) ? bean.getVersion() : bean.getDesc());
            sb.append("\n");
        }
        showUpgradeMessageDialog(sb.toString(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog,which);
                switch (which) {
                    // Cancel dismisses the inherited upgradeDialog field, while confirm dismisses
                    // the dialog passed to this callback.
                    case DialogInterface.BUTTON_NEGATIVE:
                        //取消
                        if (upgradeDialog != null) {
                            upgradeDialog.dismiss();
                        }
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        //升级，跳往升级显示进度界面
                        dialog.dismiss();
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
                        // The progress screen opens only when cached data exists and reports the
                        // device online; otherwise a network error toast is shown instead.
                        if (deviceBean != null && deviceBean.getIsOnline()){
                            UrlRouter.execute(UrlRouter.makeBuilder(activity, "update_firmware_progress").putString("devId", deviceId));
                        }else {
                            ToastUtils.showToast(activity, R.string.equipment_network_error);
                        }
                        break;
                    default:                        break;
                }
            }
        });
    }



    @Override
    public void onDestroy() {
        // Closes any loading dialog shown by an upgrade request, reset or removal so that it does
        // not stay up after the screen.
        LoadingDialog.dismiss();

        TuyaSmartSdk.getEventBus().unregister(this);
        super.onDestroy();
        if (activity != null) {
            // Cleared after super.onDestroy. The reset and remove callbacks check for null
            // before showing anything.
            activity = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages 1 to 6, 10 and 16 are consumed here and return true without reaching the base
        // class, and every other code goes to super.handleMessage. Only 1 and 4 clear the firmware
        // label, and only 5 sets the new-version text.
        switch (msg.what) {
            case 1:
                LoadingDialog.dismiss();
                firmwareUpgradesView.setText("");
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();//关闭升级说明对话框
                }
                return true;
            case 2:
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();//关闭升级说明对话框
                }
                return true;
            case 3:
                return true;
            case 4:
                LoadingDialog.dismiss();
                firmwareUpgradesView.setText("");
                // The list opens only for a request the user started from the firmware row. The
                // flag is then reset so that a later result does not reopen the list.
                if (upgradeRequested) {
                    //更新版本说明界面
                    view.showUpgradeList(upgradeChecker.getUpgradeInfos());
                    upgradeRequested = false;
                }
                return true;
            case 5:
                LoadingDialog.dismiss();
                firmwareUpgradesView.setText(R.string.ty_fireware_new_version);
                return true;
            case 6:
                LoadingDialog.dismiss();
                return true;
            case 10:
            case 16:
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    protected void showResetConfirm() {
        // The title, message and button texts are looked up through activity before the dialog is
        // built, and only confirm acts.
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_simple_confirm_title),
                activity.getString(R.string.ty_control_panel_factory_reset_info), activity.getString(R.string.ty_confirm),
                activity.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // reset factory
                        resetFactory();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    protected void resetFactory() {
        // Both callbacks dismiss this loading dialog before checking activity, so it closes even
        // after the screen is gone.
        LoadingDialog.show(activity, R.string.ty_control_panel_factory_reseting);
        device.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LoadingDialog.dismiss();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                ToastUtils.showToast(activity, R.string.ty_control_panel_factory_reset_fail);
            }

            @Override
            public void onSuccess() {
                LoadingDialog.dismiss();
                // Tells the robot list to drop this device as the current selection and reload,
                // also when this screen has closed. This presenter also receives the event.
                TuyaSmartSdk.getEventBus().post(new LeshengUpdateRobotListEventModel(deviceId));
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The success toast and closeRobotInfo run only while the activity is still alive.
                ToastUtils.showToast(activity, R.string.ty_control_panel_factory_reset_succ);
                view.closeRobotInfo();
            }
        });
    }

    protected void showRemoveConfirm() {
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, R.string.ty_simple_confirm_title, R.string.device_confirm_remove,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // remove device
                        removeDevice();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    protected void removeDevice() {
        // Shown with an empty message; both callbacks dismiss it first.
        LoadingDialog.show(activity, "");
        device.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LoadingDialog.dismiss();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The SDK's error text is appended after the localized failure word.
                ToastUtils.showToast(activity, activity.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                LoadingDialog.dismiss();
                // As in resetFactory, the list update is posted before the activity check, so the
                // robot list reloads even when this screen has closed.
                TuyaSmartSdk.getEventBus().post(new LeshengUpdateRobotListEventModel(deviceId));
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                view.closeRobotInfo();
                ToastUtils.showToast(activity, R.string.device_has_unbinded);
            }
        });
    }

    @Override
    public void onEvent(LeshengUpdateRobotListEventModel eventModel) {
        // Reads the name from the SDK's cached device data rather than from the event payload; a
        // removed or reset robot has none.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        // Any list update event refreshes the name, whatever device id it carries, since the
        // payload is not compared with deviceId.
        if (device != null) {
            deviceNameView.setText(device.getName());
        }
    }


}
