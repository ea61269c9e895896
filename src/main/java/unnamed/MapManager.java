/*
 * Draws a robot's map on a point view from two sources: live transfer packets for the subscribed
 * device and stored hex records passed to drawRecords. Both decode 3-byte groups of x, y and type,
 * flip y to 255 - y, widen the bounding box and collect coloured points. refreshView then fits the
 * box to the view. The expected order is connect, then subscribeDevice, then release at the end.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.conga_panel.widget.TYRCTPointView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapManager implements ITuyaDataCallback {
    /**
     * Static, so every instance shares it; each constructor fills it again with the same
     * type-to-colour pairs.
     */
    private static final Map<Integer, String> typeColors = new HashMap<>();
    private final Bitmap markerIcon;
    private final Bitmap pileIcon;
    private final TYRCTPointView pointView;
    private final Context context;
    private List<PointData> points = new ArrayList<>();
    private ITuyaTransferCallback cb;
    /**
     * The bounds start at the opposite extremes so the first point sets both min and max. They are
     * reset on subscribe and on each new sub-record.
     */
    private int minX = Integer.MAX_VALUE;
    private int maxX = Integer.MIN_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxY = Integer.MIN_VALUE;
    private String deviceId;
    /**
     * Set by drawRecords, so live packets of the same sub-record add to the drawn history instead
     * of clearing it.
     */
    private int lastSubRecordId;

    public MapManager(TYRCTPointView pointView) {
        context = pointView.getContext();
        this.pointView = pointView;
        typeColors.put(0, "#38B2CA");
        typeColors.put(1, "#878E9E");
        typeColors.put(2, "#38B2CA");
        typeColors.put(3, "#00000000");
        typeColors.put(4, "#00000000");
        this.pointView.setPointColor("#38B2CA");
        this.pointView.setLimitPointNum(3);
        markerIcon = loadBitmap(context, R.drawable.conga_panel_map_location);
        pileIcon = loadBitmap(context, R.drawable.conga_panel_map_home);
        this.pointView.setMarkerIcon(markerIcon);
        this.pointView.setPileIcon(pileIcon);
    }

    /**
     * Registers this object for data and a connection callback that only logs; cb is kept so
     * disconnect can unregister it.
     */
    private void registerListeners() {
        TuyaHomeSdk.getTransferInstance().registerTransferDataListener(this);
        cb = new ITuyaTransferCallback() {
            @Override
            public void onConnectSuccess() {
                L.i("MapManager", "onConnectSuccess");
            }

            @Override
            public void onConnectError(String code, String error) {
                L.i("MapManager", "onConnectError");
            }
        };
        TuyaHomeSdk.getTransferInstance().registerTransferCallback(cb);
    }

    public void connect() {
        registerListeners();
        TuyaHomeSdk.getTransferInstance().startConnect();
        L.i("MapManager", "startConnect");
    }

    /**
     * Clears the points and bounds so a newly subscribed device is not drawn over the previous
     * one.
     */
    public void subscribeDevice(String deviceId) {
        this.deviceId = deviceId;
        L.i("MapManager", "subscribeDevice  is called =" + this.deviceId);
        TuyaHomeSdk.getTransferInstance().subscribeDevice(this.deviceId);
        points.clear();
        pointView.clearData();
        minX = minY = Integer.MAX_VALUE;
        maxX = maxY = Integer.MIN_VALUE;
    }

    public void onTransferDataReceived(TransferDataBean transferDataBean) {
        String devId = transferDataBean.getDevId();
        L.i("MapManager", "onReceived  TransferDataBean  from  devId=" + devId + " currentPage devId=" + deviceId);
        // Packets from other devices are ignored; deviceId stays null until subscribeDevice is
        // called.
        if (!TextUtils.isEmpty(devId) && devId.equals(deviceId)) {
            // Records start at byte 13 and take 3 bytes each. The sub-record id is the first two
            // bytes read big-endian, so 0x01 0x2C gives "012c", which is 300. It is recomputed on
            // each pass with the same result.
            for (int i = 13; i < transferDataBean.getData().length; i += 3) {
                byte[] subRecordIdByte = new byte[2];
                System.arraycopy(transferDataBean.getData(), 0, subRecordIdByte, 0, 2);
                L.e("MapManager", "current subRecordId byte  " + HexUtil.bytesToHexString(subRecordIdByte));
                String subRecordId = HexUtil.bytesToHexString(subRecordIdByte);
                int subRecordIdHex = Integer.valueOf(subRecordId, 16);
                L.e("MapManager", "current subRecordId " + subRecordIdHex);
                L.e("MapManager", "last subRecordId " + lastSubRecordId);

                // A new sub-record id discards the points drawn so far, and their bounds.
                if (subRecordIdHex!=lastSubRecordId){
                    points.clear();
                    pointView.clearData();
                    lastSubRecordId=subRecordIdHex;
                    minX = minY = Integer.MAX_VALUE;
                    maxX = maxY = Integer.MIN_VALUE;
                }

                pointView.setPointType("233");
                L.i("MapManager", "transferData:  i= " + i + "   " + transferDataBean.getData()[i]);
                int value1, value2, value3;
                // A trailing partial record is skipped. With 18 bytes, i = 13 reads bytes 13 to
                // 15, and i = 16 needs byte 18, which does not exist.
                if (i + 2 < transferDataBean.getData().length) {
                    value1 = transferDataBean.getData()[i] & 0xFF;
                    value2 = transferDataBean.getData()[i + 1] & 0xFF;
                    value3 = transferDataBean.getData()[i + 2] & 0xFF;
                    L.i("MapManager", "before y : " + value2);
                    // Bytes are read unsigned, as the history path reads its hex: 0xC8 is 200.
                    int y = 255 - value2;
                    L.i("MapManager", "draw map : x= " + value1 + "  y=  " + y + "  type= " + value3);
                    // Types missing from typeColors draw transparent, as in drawRecords.
                    String color = typeColors.get(value3);
                    if (TextUtils.isEmpty(color)) {
                        color = "#00000000";
                    }
                    // Type 0 places the marker, type 3 the charging pile, and type 4 moves the
                    // marker. Every type, including these, is also added as a point.
                    switch (value3) {
                        case 0:
                            pointView.setMarkerPosition(value1, y);
                            break;
                        case 3:
                            pointView.setPilePosition(value1, y);
                            break;
                        case 4:
                            pointView.updateMarkerPosition(value1, y);
                            break;
                    }
                    minX = Math.min(value1, minX);
                    maxX = Math.max(value1, maxX);
                    minY = Math.min(y, minY);
                    maxY = Math.max(y, maxY);
                    points.add(new PointData(value1, y, color));
                }
            }
            // The view is refreshed once per packet, after all of its records are read.
            refreshView();
            L.i("MapManager", "transferData:" + HexUtil.bytesToHexString(transferDataBean.getData()));
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The SDK result is taken to be a transfer packet and decoded like any other.
        onTransferDataReceived((TransferDataBean) result);
    }

    @Override
    public void onError(String error, String errorCode) {
        L.i("MapManager", "transferData:" + error + "  " + errorCode);
    }

    /**
     * Unsubscribes the id given to the last subscribeDevice call.
     */
    public void unsubscribeDevice() {
        L.i("MapManager", "disSubscribeDevice  is called =" + deviceId);
        TuyaHomeSdk.getTransferInstance().unSubscribeDevice(deviceId);
    }

    public void disconnect() {
        TuyaHomeSdk.getTransferInstance().stopConnect();
        if (cb != null) {
            TuyaHomeSdk.getTransferInstance().unRegisterTransferCallback(cb);
        }
        TuyaHomeSdk.getTransferInstance().unRegisterTransferDataListener(this);
        L.i("MapManager", "stopConnect");
    }

    /**
     * Sets the current sub-record before the null check, so even a null list makes live packets of
     * that id append. Existing points are kept, not cleared.
     */
    public void drawRecords(int subRecordId, List<String> list) {
        this.lastSubRecordId=subRecordId;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            String dp = list.get(i);
            // Each string is hex in groups of six characters. "0A3200" gives x = 10, y = 255 -
            // 0x32 = 205 and type 0, so the marker is placed at (10, 205) in "#38B2CA". A leftover
            // shorter than six characters is ignored.
            for (int ii = 0; ii < dp.length(); ii = ii + 6) {
                if (ii + 6 <= dp.length()) {
                    String xDp = dp.substring(ii, ii + 2);
                    String yDp = dp.substring(ii + 2, ii + 4);
                    String wDp = dp.substring(ii + 4, ii + 6);
                    int x = Integer.parseInt(xDp, 16);
                    int y = Integer.parseInt(yDp, 16);
                    int w = Integer.parseInt(wDp, 16);
                    y = (255 - y);
                    L.i("MapManager", "draw map : x= " + x + "  y=  " + y + "  type= " + w);
                    switch (w) {
                        case 0:
                            pointView.setMarkerPosition(x, y);
                            break;
                        case 3:
                            pointView.setPilePosition(x, y);
                            break;
                    }
                    minX = Math.min(x, minX);
                    maxX = Math.max(x, maxX);
                    minY = Math.min(y, minY);
                    maxY = Math.max(y, maxY);
                    String color = typeColors.get(w);
                    if (TextUtils.isEmpty(color)) {
                        color = "#00000000";
                    }
                    points.add(new PointData(x, y, color));
                }
            }
        }
        refreshView();
    }

    private void refreshView() {
        // Before layout the size is zero, and both width and height fall back to the screen width,
        // which gives a square area.
        int width = pointView.getWidth() == 0 ? DensityUtils.getScreenWidth(context) : pointView.getWidth();
        int height = pointView.getHeight() == 0 ? DensityUtils.getScreenWidth(context) : pointView.getHeight();
        pointView.setWidth(width);
        pointView.setHeight(height);
        pointView.setPointType("square");
        // Centre of the bounding box. With no points the sum MAX_VALUE + MIN_VALUE is -1, so the
        // centre is 0.
        int lx = Math.abs((minX + maxX) / 2);
        int ly = Math.abs((minY + maxY) / 2);
        // Visible height in map units when the width spans 256, e.g. 1080x1920 gives 455.
        int visibleHeight = (int) ((float) height / width * 256);// 屏幕宽度与屏幕高度以256为单位换算
        // The spans use integer division. An x span of 20 to 148 gives 256 / 128 = 2; a y span of
        // 100 with a visibleHeight of 455 gives 4. The scale is then min(2, 4) * 0.95 = 1.9,
        // capped at 4. A zero span uses 4. With no points the span wraps to 1, so the scale
        // reaches the cap of 4.
        int rateX = (maxX - minX > 0) ? 256 / (maxX - minX) : 4;
        int rateY = (maxY - minY > 0) ? visibleHeight / (maxY - minY) : 4;
        float scale = Math.min(4, Math.min(rateX, rateY) * 0.95f);
        // The radius is half the width of one map unit, with the width taken as 255 units.
        pointView.setRadius((float) width / 255 / 2);
        pointView.setScaleData(scale, lx, ly);
        pointView.drawPoints(points);
    }

    /**
     * Unsubscribes before the connection is stopped and the listeners are removed.
     */
    public void release() {
        unsubscribeDevice();
        disconnect();
    }

    /**
     * Above Lollipop the drawable, which may be a vector, is rendered into an ARGB bitmap at its
     * intrinsic size; older versions decode the resource directly.
     */
    private Bitmap loadBitmap(Context context, int resId) {
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(resId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
