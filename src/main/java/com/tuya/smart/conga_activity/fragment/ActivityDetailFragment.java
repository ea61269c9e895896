/*
 * Shows one cleaning record handed in through newInstance: its date, area, time, power, water and
 * clean modes, plus a point map requested through ActivityBusiness, and lets the user delete the
 * record. onCreate reads the record and its list position from the arguments, and onCreateView
 * creates the business helper, looks up views and calls bindData. bindData fills the text and mode
 * views and then posts loadMapData, which decodes hex point strings into pointList and fits their
 * bounding box into mapView. Deletion goes through a confirm dialog and, on success, returns the
 * position with RESULT_OK before popping.
 */
package com.tuya.smart.conga_activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.conga_activity.bean.ActivityUiBean;
import com.tuya.smart.conga_activity.bean.MapDataBean;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_panel.widget.TYRCTPointView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityBusiness;
import unnamed.R;
import unnamed.PointData;

public class ActivityDetailFragment extends CongaBaseFragment {
    private ActivityUiBean activityData;
    private ActivityBusiness businessManager;
    private TextView dateText;
    private TextView areaText;
    private TextView timeText;
    private TYRCTPointView mapView;

    private TextView ecoText;
    private View powerIconView;
    private TextView dropText;
    private View waterIconView;
    private TextView modeText;
    private View modeIconView;
    private View powerView;
    private View waterView;
    private TextView powerTitleView;
    private View powerIconSecondView;
    private TextView ecoLabel;
    private TextView waterTitleView;
    private View waterIconSecondView;
    private TextView dropLabel;
    /**
     * Row index from the opener, handed back unchanged after a successful delete.
     */
    private int position;
    /**
     * Colour key (third byte of each point) to colour string; filled in bindData, which runs
     * before any map response can be parsed.
     */
    private Map<Integer, String> colorMap = new HashMap<>();
    /**
     * Reused across responses; cleared before each decode so a second response does not add to the
     * first.
     */
    private List<PointData> pointList = new ArrayList<>();

    /**
     * The only route that fills the arguments; onCreate reads both keys back.
     */
    public static ActivityDetailFragment newInstance(int position, ActivityUiBean data) {
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments activityData stays null, and bindData dereferences it, so the fragment
        // must come from newInstance.
        if (bundle != null) {
            activityData = (ActivityUiBean) bundle.getSerializable("data");
            position = bundle.getInt("position", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.conga_activity_activity_detail, container, false);
        // Created before bindData because loadMapData and the delete handler use it; paired with
        // the onDestroy call in onDestroyView.
        businessManager = new ActivityBusiness();
        initViews(rootView);
        bindData();
        return rootView;
    }

    private void bindData() {
        // Keys 0 to 4 are the colour codes a point can carry; any other key gets the same value as
        // key 3 in onSuccess.
        colorMap.put(0, "#38B2CA");
        colorMap.put(1, "#878E9E");
        colorMap.put(2, "#38B2CA");
        colorMap.put(3, "#00000000");
        colorMap.put(4, "#F7F7F7");

        // Same unpadded year-month-day format as the list's header rows.
        dateText.setText(new StringBuilder().append(activityData.getYear()).append("-").append(activityData.getMonth()).append("-").append(activityData.getDay()));
        // parseInt strips leading zeros and throws NumberFormatException on a non-integer string,
        // which would abort view creation.
        areaText.setText(Integer.parseInt(activityData.getCleanArea()) + "");
        timeText.setText(Integer.parseInt(activityData.getCleanTime()) + "");

        // Each update method acts only on codes it knows; an unknown or null code leaves the
        // layout's own icon and text in place.
        updatePowerMode(activityData.getWindMode());
        updateWaterMode(activityData.getWaterMode());
        updateCleanMode(activityData.getCleanMode());

        // Posting to mapView defers the request to the view's message queue, after the first
        // layout has normally given it a size; onSuccess draws nothing while width or height is 0.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                loadMapData();
            }
        });
    }

    private void loadMapData() {
        // getMapId must be a decimal integer string; parseInt throws otherwise, before any request
        // is made.
        businessManager.getMapData(activityData.getDevId(), Integer.parseInt(activityData.getMapId()), new Business.ResultListener<MapDataBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MapDataBean bean, String apiName) {
                // On failure pointList and mapView are left untouched and nothing is retried.
                L.i("ActivityDetailActivity", "getMapData:" + businessResponse.getErrorCode() + "  " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MapDataBean bean, String apiName) {
                String devId = bean.getDevId();
                // Skips responses for another device and any response arriving while mapView has
                // no size, since the scale below divides by its height.
                if (!TextUtils.isEmpty(devId) && devId.equals(activityData.getDevId()) && mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                    // The bounds start at opposite extremes so the first point sets all four. With
                    // no points they stay there and the int sums below wrap: fitX and fitY come
                    // out 0 and both diffs come out 1.
                    int minX = Integer.MAX_VALUE;
                    int maxX = Integer.MIN_VALUE;
                    int minY = Integer.MAX_VALUE;
                    int maxY = Integer.MIN_VALUE;
                    pointList.clear();
                    // Each string in the data list is decoded independently, but the bounds span
                    // the points of all of them.
                    for (int i = 0; i < bean.getDataList().size(); i++) {
                        String mapStr = bean.getDataList().get(i);
                        int length = mapStr.length();
                        int index = 0;
                        // Each point takes six hex chars: x, y and a color key
                        while (index < length) {
                            L.e("thl", mapStr);
                            // A tail shorter than six characters is skipped: a string of length 8
                            // yields one point and its last two characters are ignored.
                            if (index + 6 <= length) {
                                // Each pair is one byte read in base 16: "0A1402" gives x 10, y 20
                                // and colour key 2. A non-hex pair throws NumberFormatException.
                                int currentX = Integer.parseInt(mapStr.substring(index, index + 2), 16);
                                int currentY = Integer.parseInt(mapStr.substring(index + 2, index + 4), 16);
                                int colorKey = Integer.parseInt(mapStr.substring(index + 4, index + 6), 16);
                                minX = Math.min(currentX, minX);
                                maxX = Math.max(currentX, maxX);
                                minY = Math.min(currentY, minY);
                                maxY = Math.max(currentY, maxY);
                                String colorValue = colorMap.get(colorKey);
                                // Keys missing from colorMap fall back to the same value as key 3,
                                // so every point still gets a colour string.
                                if (TextUtils.isEmpty(colorValue)) {
                                    colorValue = "#00000000";
                                }
                                pointList.add(new PointData(currentX, currentY, colorValue));
                            }
                            index = index + 6;
                        }
                    }
                    mapView.setPointColor("#38B2CA");
                    mapView.setLimitPointNum(3);
                    // The view is given its own measured size, the same size the scale and radius
                    // below are based on.
                    mapView.setWidth(mapView.getWidth());
                    mapView.setHeight(mapView.getHeight());
                    mapView.setPointType("square");

                    // The centre rounds up, so the centre of 10 and 21 is 16.
                    int fitX = (int) Math.ceil((minX + maxX) / 2.0);
                    int fitY = (int) Math.ceil((minY + maxY) / 2.0);
                    // Aspect ratio of the view: 512 by 256 gives 2.
                    float scaleWH = mapView.getWidth() * 1.0f / mapView.getHeight();
                    // Coordinates are one byte per axis, so they span 0 to 255 and the whole grid
                    // is taken as 256 cells wide.
                    int defaultMapSize = 256;
                    int diffX = maxX - minX;
                    int diffY = maxY - minY;
                    // A zero span, with all points in one column or one row, falls back to 4
                    // instead of dividing by zero.
                    float widthScale = diffX > 0 ? defaultMapSize * 1.0f / diffX : 4;
                    float heightScale = diffY > 0 ? scaleWH * defaultMapSize * 1.0f / diffY : 4;
                    // Continuing 512 by 256: diffX 64 gives widthScale 256 / 64 = 4, and diffY 32
                    // gives heightScale 2 * 256 / 32 = 16. The smaller, 4, times 0.95 is 3.8,
                    // under the cap of 4, so scale is 3.8; the 0.95 leaves a margin round the
                    // fitted points.
                    float scale = Math.min(4, Math.min(widthScale, heightScale) * 0.95f);
                    L.e("thl", scale + "");
                    // Half of one grid cell in pixels: a 510-pixel-wide view gives 510 / 255 / 2 =
                    // 1.0.
                    mapView.setRadius(mapView.getWidth() / 255.0F / 2.0F);
                    // Hands over the zoom and the box centre computed above before the decoded
                    // points are drawn.
                    mapView.setScaleData(scale, fitX, fitY);
                    mapView.drawPoints(pointList);
                }
            }
        });
    }

    private void initViews(View rootView) {
        // This page shows the text title and hides the image title.
        rootView.findViewById(R.id.iv_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        dateText = rootView.findViewById(R.id.tv_date);
        areaText = rootView.findViewById(R.id.tv_area_value);
        timeText = rootView.findViewById(R.id.tv_time_value);
        mapView = rootView.findViewById(R.id.mapview);
        ecoText = rootView.findViewById(R.id.tv_eco);
        powerIconView = rootView.findViewById(R.id.view_icon_power);

        dropText = rootView.findViewById(R.id.tv_drop);
        waterIconView = rootView.findViewById(R.id.view_icon_water);


        modeText = rootView.findViewById(R.id.tv_mode);
        modeIconView = rootView.findViewById(R.id.view_icon_mode);
        powerView = rootView.findViewById(R.id.view_power);
        waterView = rootView.findViewById(R.id.view_water);
        powerTitleView = rootView.findViewById(R.id.tv_power_title);
        powerIconSecondView = rootView.findViewById(R.id.view_icon_power);
        ecoLabel = rootView.findViewById(R.id.tv_eco);

        waterTitleView = rootView.findViewById(R.id.tv_water_title);
        waterIconSecondView = rootView.findViewById(R.id.view_icon_water);
        dropLabel = rootView.findViewById(R.id.tv_drop);

        // Delete asks for confirmation first; the request starts only from onConfirmClick.
        rootView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                FamilyDialogUtils.showConfirmDialog(getActivity(), "", getString(R.string.confirm_delete), new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        businessManager.deleteActivity(activityData.getDevId(), activityData.getUuid(), new Business.ResultListener<String>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, String result, String apiName) {
                                // The result is set before popFragment, so it is in place when
                                // this page leaves; the position tells the opener which entry was
                                // deleted.
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                setResultData(Activity.RESULT_OK, bundle);
                                popFragment();
                            }
                        });
                    }
                });
            }
        });
        rootView.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Back leaves without setting a result.
                popFragment();
            }
        });
    }

    /**
     * Codes 0 to 3 map to Off, Eco, Normal and Turbo, and each match also shows powerView; with
     * any other code powerView keeps its layout visibility.
     */
    private void updatePowerMode(String mode) {
        if ("1".equals(mode)) {
            powerView.setVisibility(View.VISIBLE);
            powerIconView.setBackgroundResource(R.drawable.conga_eco_black);
            ecoText.setText("Eco");
        } else if ("2".equals(mode)) {
            powerView.setVisibility(View.VISIBLE);
            powerIconView.setBackgroundResource(R.drawable.conga_eco_normal);
            ecoText.setText("Normal");
        } else if ("3".equals(mode)) {
            powerView.setVisibility(View.VISIBLE);
            powerIconView.setBackgroundResource(R.drawable.conga_eco_turbo);
            ecoText.setText("Turbo");
        } else if ("0".equals(mode)) {
            powerView.setVisibility(View.VISIBLE);
            powerIconView.setBackgroundResource(R.drawable.conga_power_off_grey);
            ecoText.setText("Off");
        }
    }

    /**
     * Codes 0 to 3 map to Off, Low, Medium and High and make waterView visible; any other code
     * changes nothing.
     */
    private void updateWaterMode(String mode) {
        if ("1".equals(mode)) {
            waterView.setVisibility(View.VISIBLE);
            waterIconView.setBackgroundResource(R.drawable.conga_drop_low);
            dropText.setText("Low");
        } else if ("2".equals(mode)) {
            waterView.setVisibility(View.VISIBLE);
            waterIconView.setBackgroundResource(R.drawable.conga_drop_medium);
            dropText.setText("Medium");
        } else if ("3".equals(mode)) {
            waterView.setVisibility(View.VISIBLE);
            waterIconView.setBackgroundResource(R.drawable.conga_drop_high);
            dropText.setText("High");
        } else if ("0".equals(mode)) {
            waterView.setVisibility(View.VISIBLE);
            waterIconView.setBackgroundResource(R.drawable.conga_drop_off_grey);
            dropText.setText("Off");
        }
    }

    /**
     * Codes 1 to 9 pick an icon and a string-resource label. Unlike the two methods above it
     * changes no visibility, and other codes leave both views as laid out.
     */
    private void updateCleanMode(String mode) {
        if ("1".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_auto_black);
            modeText.setText(getString(R.string.ty_control_mode_auto));
        } else if ("2".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_random_black);
            modeText.setText(getString(R.string.ty_control_mode_random));
        } else if ("3".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_gyro_black);
            modeText.setText(getString(R.string.ty_control_mode_gyro));
        } else if ("4".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_edge_black);
            modeText.setText(getString(R.string.ty_control_mode_edge));
        } else if ("5".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_spiral_black);
            modeText.setText(getString(R.string.ty_control_mode_punctual));
        } else if ("6".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_area_black);
            modeText.setText(getString(R.string.ty_control_mode_room));
        } else if ("7".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_twice_black);
            modeText.setText(getString(R.string.ty_control_mode_twice));
        } else if ("8".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_scrubbing_black);
            modeText.setText(getString(R.string.ty_control_mode_scrubbing));
        } else if ("9".equals(mode)) {
            modeIconView.setBackgroundResource(R.drawable.conga_manual_black);
            modeText.setText(getString(R.string.ty_control_mode_manual));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the ActivityBusiness created in onCreateView, so each view lifetime has its
        // own helper.
        businessManager.onDestroy();
    }

    @Override
    public String getPageName() {
        return "ActivityDetailActivity";
    }
}
