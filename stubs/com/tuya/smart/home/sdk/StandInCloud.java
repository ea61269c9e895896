// Stand-in for the vendor cloud (not rebuilt): one in-process state that the SDK replacement in
// stubs/ answers from. Accounts live in memory; an e-mail code is random, kept per address and
// code type, and "sent" as a log line and a line on standard output. Each account has its homes,
// each home its robots. A robot is a plain stand-in device: the data points published to it are
// applied and reported back to its listeners, with the status point following the commands;
// while it cleans it sends a map packet on the transfer channel, and the cloud keeps that map, and
// each minute it reports the minutes ("17") and the area ("16") of this cleaning so far.
// The cloud keeps the timers of each robot (list, add, update, on/off, delete) and each robot's
// time zone; the robots' product has a schema for the data points that timers set. When a cleaning
// ends (stopped or sent home), the robot reports its record in data point "15" and the cloud keeps
// the record with the cleaning's map. The four consumables (side brush "7", main brush "8", filter
// "9", mop "108", in percent) wear down by one point each cleaning and go back to full on their
// reset points; the cloud logs each fault value (data point "18") a robot reports.
// The cloud lists the time zones that Java knows, with their names, and keeps whether each phone
// of an account gets pushes.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.TransferDataBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInCloud {
    private static StandInCloud instance = new StandInCloud();

    /** The codes "mailed" so far, newest last, each as "address code". */
    public final List<String> outbox = new ArrayList<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final String serviceUrl = "https://app-help.example/agreement";
    final String privacyUrl = "https://app-help.example/privacy";
    final String faqUrl = "https://app-help.example/faq";
    private final SecureRandom random = new SecureRandom();
    Account current;
    /** The newest firmware that the cloud offers for the robots. */
    public String latestFirmware = "1.1.0";
    final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    final Map<String, List<IDevListener>> devListeners = new HashMap<>();
    final Map<Long, List<ITuyaHomeStatusListener>> homeListeners = new HashMap<>();
    final List<ITuyaDataCallback> transferListeners = new ArrayList<>();
    final Set<String> subscribed = new HashSet<>();
    private final Map<String, JSONObject> latestMaps = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String> networks = new HashMap<>();
    /** The timers by id, each with the id of the robot it belongs to under "bizId". */
    public final Map<String, JSONObject> timers = new LinkedHashMap<>();
    private int nextTimer = 1;
    /** Each robot's cleaning records, newest first: uuid, the reported "dps", "mapId", "dataList". */
    public final Map<String, List<JSONObject>> records = new HashMap<>();
    /** The mode each robot started its current cleaning in. */
    private final Map<String, String> cleanings = new HashMap<>();
    /** Each cleaning robot's next minute: it reports the minutes and the area cleaned so far. */
    private final Map<String, Runnable> minutes = new HashMap<>();
    /** The area a robot cleans each minute, in tenths of m². */
    private static final int AREA_PER_MINUTE = 15;
    private int nextMapId = 1;
    /** Each robot's reported fault values (data point "18"), oldest first. */
    private final Map<String, List<Object>> faults = new HashMap<>();
    /** Each consumable's reset data point, then its own. */
    private static final String[] PARTS = {"10", "7", "11", "8", "12", "9", "109", "108"};
    private final Handler main = new Handler(Looper.getMainLooper());
    private long nextHomeId = 1;
    private int nextRobot = 1;

    public static StandInCloud get() {
        return instance;
    }

    /** A new, empty cloud: the app's start calls this once. */
    public static void reset() {
        instance = new StandInCloud();
    }

    static class Account {
        String email;
        String password;
        String nickName;
        String timezoneId;
        final List<Long> homeIds = new ArrayList<>();
        /** Whether each phone, by its id, gets pushes (1) or not (0); 1 until the phone says. */
        final Map<String, Integer> pushes = new HashMap<>();
    }

    static class Token {
        final long homeId;
        final String productId;
        final long expires;

        Token(long homeId, String productId, long expires) {
            this.homeId = homeId;
            this.productId = productId;
            this.expires = expires;
        }
    }

    /** The Wi-Fi network that robots can join: its SSID and its password. */
    public void setNetwork(String ssid, String password) {
        networks.put(ssid, password);
    }

    void later(Runnable r) {
        main.post(r);
    }

    void later(long delayMs, Runnable r) {
        main.postDelayed(r, delayMs);
    }

    List<HomeBean> currentHomes() {
        List<HomeBean> list = new ArrayList<>();
        if (current != null) {
            for (long id : current.homeIds) {
                list.add(homes.get(id));
            }
        }
        return list;
    }

    /** A new home of the logged-in account. */
    public long addHome(String name) {
        HomeBean home = new HomeBean();
        home.setHomeId(nextHomeId++);
        home.setName(name);
        homes.put(home.getHomeId(), home);
        current.homeIds.add(home.getHomeId());
        return home.getHomeId();
    }

    /** A new robot, online and idle, in the home; the cloud names it. */
    public DeviceBean addRobot(final long homeId, String productId) {
        final DeviceBean robot = new DeviceBean();
        robot.setDevId("vdevo" + (1000 + nextRobot));
        robot.setName("Robot " + nextRobot++);
        robot.setProductId(productId);
        robot.setVerSw("1.0.0");
        robot.setIsOnline(true);
        Map<String, Object> dps = robot.getDps();
        dps.put("2", false);
        dps.put("3", "auto");
        dps.put("5", "Standby");
        dps.put("6", 100);
        dps.put("14", "1");
        dps.put("16", 0);
        dps.put("17", 0);
        dps.put("18", 0);
        dps.put("101", "1");
        dps.put("110", true);
        dps.put("102", "RV-100");
        for (int i = 0; i < PARTS.length; i += 2) {
            dps.put(PARTS[i + 1], 100);
        }
        for (String setting : new String[]{"107", "111", "112"}) {
            dps.put(setting, false);
        }
        devices.put(robot.getDevId(), robot);
        homes.get(homeId).getDeviceList().add(robot);
        for (final ITuyaHomeStatusListener l : listeners(homeListeners, homeId)) {
            later(new Runnable() {
                @Override
                public void run() {
                    l.onDeviceAdded(robot.getDevId());
                }
            });
        }
        return robot;
    }

    private static <K, V> List<V> listeners(Map<K, List<V>> map, K key) {
        List<V> list = map.get(key);
        return list == null ? new ArrayList<V>() : new ArrayList<>(list);
    }

    static <K, V> void add(Map<K, List<V>> map, K key, V value) {
        if (!map.containsKey(key)) {
            map.put(key, new ArrayList<V>());
        }
        map.get(key).add(value);
    }

    /** The robot leaves its home, and the home's listeners hear it. */
    void removeRobot(final String devId) {
        for (Map.Entry<Long, HomeBean> home : homes.entrySet()) {
            if (home.getValue().getDeviceList().remove(devices.get(devId))) {
                for (final ITuyaHomeStatusListener l : listeners(homeListeners, home.getKey())) {
                    later(new Runnable() {
                        @Override
                        public void run() {
                            l.onDeviceRemoved(devId);
                        }
                    });
                }
            }
        }
        for (final IDevListener l : listeners(devListeners, devId)) {
            later(new Runnable() {
                @Override
                public void run() {
                    l.onRemoved(devId);
                }
            });
        }
        devListeners.remove(devId);
        main.removeCallbacks(minutes.remove(devId));
        devices.remove(devId);
    }

    /** The robot goes online or offline, and tells its listeners. */
    public void setOnline(final String devId, final boolean online) {
        devices.get(devId).setIsOnline(online);
        for (final IDevListener l : listeners(devListeners, devId)) {
            later(new Runnable() {
                @Override
                public void run() {
                    l.onStatusChanged(devId, online);
                }
            });
        }
    }

    /** The robot reports data points: they are kept and sent to its listeners. */
    public void report(final String devId, Map<String, Object> dps) {
        devices.get(devId).getDps().putAll(dps);
        if (dps.containsKey("18")) {
            add(faults, devId, dps.get("18"));
        }
        final String json = JSON.toJSONString(dps);
        for (final IDevListener l : listeners(devListeners, devId)) {
            later(new Runnable() {
                @Override
                public void run() {
                    l.onDpUpdate(devId, json);
                }
            });
        }
    }

    /** Commands published to the robot: it applies them, its status follows, and it reports. */
    void publish(String devId, Map<String, Object> dps) {
        Map<String, Object> reported = new LinkedHashMap<>(dps);
        boolean starts = Boolean.TRUE.equals(dps.get("2")) && !cleanings.containsKey(devId);
        if (starts) {
            reported.put("16", 0);
            reported.put("17", 0);
        }
        if (Boolean.TRUE.equals(dps.get("2"))) {
            reported.put("5", "Cleaning");
        } else if (Boolean.FALSE.equals(dps.get("2"))) {
            reported.put("5", "Standby");
        }
        if ("ChargeGo".equals(dps.get("3"))) {
            reported.put("5", "Docking");
        }
        for (int i = 0; i < PARTS.length; i += 2) {
            if (Boolean.TRUE.equals(dps.get(PARTS[i]))) {
                reported.put(PARTS[i + 1], 100);
            }
        }
        report(devId, reported);
        if (Boolean.TRUE.equals(dps.get("2"))) {
            cleanings.put(devId, String.valueOf(devices.get(devId).getDps().get("3")));
            sendMap(devId);
            if (starts) {
                cleanEachMinute(devId);
            }
        } else if ("Docking".equals(reported.get("5")) || "Standby".equals(reported.get("5"))) {
            endCleaning(devId);
        }
    }

    /** While the robot cleans, each minute it reports its minutes ("17") and area ("16"). */
    private void cleanEachMinute(final String devId) {
        Runnable minute = new Runnable() {
            @Override
            public void run() {
                Map<String, Object> state = devices.get(devId).getDps();
                Map<String, Object> dp = new HashMap<>();
                dp.put("17", ((Number) state.get("17")).intValue() + 1);
                dp.put("16", ((Number) state.get("16")).intValue() + AREA_PER_MINUTE);
                report(devId, dp);
                later(60000, this);
            }
        };
        minutes.put(devId, minute);
        later(60000, minute);
    }

    /**
     * The record of a cleaning that ends: date and start "yyyyMMddHHmm", minutes (dp "17") and
     * square metres (dp "16", in tenths) in three digits, the map id in five, then the mode it
     * started in (1 auto ... 8 scrubbing, 9 any other), suction and water, one digit each.
     */
    private void endCleaning(String devId) {
        String mode = cleanings.remove(devId);
        if (mode == null) {
            return;
        }
        main.removeCallbacks(minutes.remove(devId));
        Map<String, Object> state = devices.get(devId).getDps();
        int modeCode = Arrays.asList("auto", "random", "Gyro", "Edges", "Punctual", "Area", "Twice", "Scrubbing").indexOf(mode) + 1;
        int minutes = Math.min(999, ((Number) state.get("17")).intValue());
        int area = Math.min(999, ((Number) state.get("16")).intValue() / 10);
        int mapId = nextMapId++;
        String value = new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date())
                + String.format(Locale.US, "%03d%03d%05d%d%s%s", minutes, area, mapId, modeCode == 0 ? 9 : modeCode, state.get("14"), state.get("101"));
        Map<String, Object> dp = new HashMap<>();
        dp.put("15", value);
        JSONObject record = new JSONObject();
        record.put("uuid", UUID.randomUUID().toString());
        record.put("dps", Arrays.asList(new JSONObject(dp)));
        record.put("mapId", mapId);
        record.put("dataList", latestMaps.get(devId).get("dataList"));
        if (!records.containsKey(devId)) {
            records.put(devId, new ArrayList<JSONObject>());
        }
        records.get(devId).add(0, record);
        report(devId, dp);
        Map<String, Object> wear = new HashMap<>();
        for (int i = 1; i < PARTS.length; i += 2) {
            wear.put(PARTS[i], Math.max(0, (Integer) state.get(PARTS[i]) - 1));
        }
        report(devId, wear);
    }

    /** The part of the list that the request's offset and limit ask for. */
    private static <T> List<T> page(List<T> list, Map<String, Object> post) {
        int offset = Math.min((Integer) post.get("offset"), list.size());
        return list.subList(offset, Math.min(offset + (Integer) post.get("limit"), list.size()));
    }

    private BusinessResponse answerRecords(String api, Map<String, Object> post) {
        String devId = (String) post.get("devId");
        if (ownRobot(devId) == null) {
            return noDevice();
        }
        List<JSONObject> list = records.containsKey(devId) ? records.get(devId) : new ArrayList<JSONObject>();
        switch (api) {
            case "tuya.m.robot.clean.record.list": {
                List<JSONObject> datas = new ArrayList<>();
                for (JSONObject record : page(list, post)) {
                    JSONObject data = new JSONObject();
                    data.put("uuid", record.get("uuid"));
                    data.put("dps", record.get("dps"));
                    datas.add(data);
                }
                JSONObject page = new JSONObject();
                page.put("datas", datas);
                page.put("totalCount", list.size());
                return ok(page);
            }
            case "tuya.m.robot.clean.record.delete": {
                int deleted = 0;
                for (JSONObject record : new ArrayList<>(list)) {
                    if (((List<?>) post.get("uuids")).contains(record.get("uuid"))) {
                        list.remove(record);
                        deleted++;
                    }
                }
                return ok(String.valueOf(deleted));
            }
            default:
                for (JSONObject record : list) {
                    if (post.get("mapId").equals(record.get("mapId"))) {
                        JSONObject map = new JSONObject();
                        map.put("devId", devId);
                        map.put("dataList", record.get("dataList"));
                        return ok(map);
                    }
                }
                return new BusinessResponse(false, null, "MAP_NOT_EXIST", "The map does not exist");
        }
    }

    /**
     * The robot's map as it starts cleaning: a cleaned square around its pile. A packet is two
     * bytes of sub-record id, eleven header bytes, then (x, y, type) triples.
     */
    private void sendMap(final String devId) {
        JSONObject last = latestMaps.get(devId);
        int subRecordId = last == null ? 1 : last.getIntValue("subRecordId") + 1;
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(subRecordId >> 8);
        packet.write(subRecordId);
        packet.write(new byte[11], 0, 11);
        StringBuilder hex = new StringBuilder();
        for (int x = 118; x <= 138; x++) {
            for (int y = 118; y <= 138; y++) {
                int type = (x == 128 && y == 138) ? 3 : (x == 118 || x == 138 || y == 118 || y == 138) ? 2 : 1;
                byte[] point = {(byte) x, (byte) y, (byte) type};
                packet.write(point, 0, 3);
                hex.append(HexUtil.bytesToHexString(point));
            }
        }
        byte[] robot = {(byte) 128, (byte) 128, 0};
        packet.write(robot, 0, 3);
        hex.append(HexUtil.bytesToHexString(robot));
        JSONObject map = new JSONObject();
        map.put("subRecordId", subRecordId);
        map.put("dataList", java.util.Collections.singletonList(hex.toString()));
        map.put("hasNext", false);
        map.put("startRow", "");
        latestMaps.put(devId, map);
        if (subscribed.contains(devId)) {
            final TransferDataBean bean = new TransferDataBean(devId, packet.toByteArray());
            for (final ITuyaDataCallback l : new ArrayList<>(transferListeners)) {
                later(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        l.onSuccess(bean);
                    }
                });
            }
        }
    }

    /** The data points that timers set, by id, of a product the cloud has robots of; else null. */
    Map<String, SchemaBean> schema(String productId) {
        boolean known = false;
        for (DeviceBean robot : devices.values()) {
            known |= robot.getProductId().equals(productId);
        }
        if (!known) {
            return null;
        }
        Map<String, SchemaBean> schema = new LinkedHashMap<>();
        for (String dpId : new String[]{"104", "14", "101"}) {
            schema.put(dpId, new SchemaBean(dpId, "enum"));
        }
        return schema;
    }

    /** The robot, when it is in a home of the logged-in account. */
    private DeviceBean ownRobot(Object devId) {
        for (HomeBean home : currentHomes()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    return device;
                }
            }
        }
        return null;
    }

    private static BusinessResponse ok(Object result) {
        return new BusinessResponse(true, JSON.toJSONString(result), null, null);
    }

    private static BusinessResponse noDevice() {
        return new BusinessResponse(false, null, "DEVICE_NOT_EXIST", "The device does not exist");
    }

    private BusinessResponse answerTimer(String api, Map<String, Object> post) {
        JSONObject timer = post.containsKey("timer") ? JSON.parseObject((String) post.get("timer")) : null;
        JSONObject kept = timers.get(timer != null ? timer.getString("timerId") : (String) post.get("timerId"));
        if (!api.equals("tuya.m.timer.list") && !api.equals("tuya.m.timer.add") && kept == null) {
            return new BusinessResponse(false, null, "TIMER_NOT_EXIST", "The timer does not exist");
        }
        Object bizId = kept != null ? kept.get("bizId") : post.get("bizId");
        if (ownRobot(bizId) == null) {
            return noDevice();
        }
        switch (api) {
            case "tuya.m.timer.list": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject t : timers.values()) {
                    if (t.get("bizId").equals(bizId)) {
                        list.add(t);
                    }
                }
                return ok(list);
            }
            case "tuya.m.timer.add":
                timer.put("timerId", String.valueOf(nextTimer++));
                timer.put("bizId", bizId);
                timers.put(timer.getString("timerId"), timer);
                return ok(timer);
            case "tuya.m.timer.update":
                kept.putAll(timer);
                kept.put("bizId", bizId);
                return ok(kept);
            case "tuya.m.timer.status.update":
                kept.put("status", post.get("status"));
                return ok(kept);
            default:
                timers.remove(kept.getString("timerId"));
                return ok(true);
        }
    }

    /** A page of the robot's fault log, newest first, or the log cleared. */
    private BusinessResponse answerFaults(String api, Map<String, Object> post) {
        String devId = (String) post.get("devId");
        if (ownRobot(devId) == null) {
            return noDevice();
        }
        if (api.equals("tuya.m.dp.history.reset")) {
            faults.remove(devId);
            return ok(true);
        }
        List<Object> log = listeners(faults, devId);
        if (!Arrays.asList(String.valueOf(post.get("dpIds")).split(",")).contains("18")) {
            log.clear();
        }
        java.util.Collections.reverse(log);
        int offset = (Integer) post.get("offset");
        List<JSONObject> dps = new ArrayList<>();
        for (Object value : page(log, post)) {
            JSONObject dp = new JSONObject();
            dp.put("value", value);
            dps.add(dp);
        }
        JSONObject page = new JSONObject();
        page.put("dps", dps);
        page.put("hasNext", offset + dps.size() < log.size());
        return ok(page);
    }

    /** Answers a request by its API name. */
    public BusinessResponse answer(ApiParams params) {
        if (params.isSessionRequire() && current == null) {
            return new BusinessResponse(false, null, "USER_SESSION_INVALID", "Please log in again");
        }
        Map<String, Object> post = params.getPostData();
        switch (params.getApiName()) {
            case "tuya.m.device.media.latest": {
                if (ownRobot(post.get("devId")) == null) {
                    return noDevice();
                }
                JSONObject map = latestMaps.get(post.get("devId"));
                if (map == null) {
                    map = new JSONObject();
                    map.put("dataList", new ArrayList<String>());
                    map.put("hasNext", false);
                }
                return ok(map);
            }
            case "tuya.m.timer.list":
            case "tuya.m.timer.add":
            case "tuya.m.timer.update":
            case "tuya.m.timer.status.update":
            case "tuya.m.timer.remove":
                return answerTimer(params.getApiName(), post);
            case "tuya.m.robot.clean.record.list":
            case "tuya.m.robot.clean.record.delete":
            case "tuya.m.robot.clean.record.map":
                return answerRecords(params.getApiName(), post);
            case "tuya.m.device.timezone.update": {
                DeviceBean robot = ownRobot(post.get("devId"));
                if (robot == null) {
                    return noDevice();
                }
                if (!Arrays.asList(java.util.TimeZone.getAvailableIDs()).contains(post.get("timezoneId"))) {
                    return new BusinessResponse(false, null, "TIMEZONE_ILLEGAL", "Unknown time zone");
                }
                robot.setTimezoneId((String) post.get("timezoneId"));
                return ok(true);
            }
            case "tuya.m.timezone.list": {
                List<JSONObject> zones = new ArrayList<>();
                for (String id : java.util.TimeZone.getAvailableIDs()) {
                    JSONObject zone = new JSONObject();
                    zone.put("timezoneId", id);
                    zone.put("display", id.substring(id.lastIndexOf('/') + 1).replace('_', ' ') + " - " + java.util.TimeZone.getTimeZone(id).getDisplayName(Locale.US));
                    zones.add(zone);
                }
                return ok(zones);
            }
            case "tuya.m.push.status.get": {
                Integer push = current.pushes.get(post.get("deviceId"));
                JSONObject status = new JSONObject();
                status.put("isPushEnable", String.valueOf(push == null ? 1 : push));
                return ok(status);
            }
            case "tuya.m.push.status.update":
                current.pushes.put((String) post.get("deviceId"), (Integer) post.get("isPushEnable"));
                return ok(true);
            case "m.smart.operate.log":
            case "tuya.m.dp.history.reset":
                return answerFaults(params.getApiName(), post);
            case "tuya.m.user.email.code.get": {
                String[] refusal = mailCode((String) post.get("email"), (Integer) post.get("codeType"));
                return refusal == null ? ok(true)
                        : new BusinessResponse(false, null, refusal[0], refusal[1]);
            }
            case "tuya.m.user.email.code.verify": {
                boolean right = checkCode((String) post.get("email"), (Integer) post.get("codeType"), (String) post.get("code"));
                return ok(right);
            }
            case "tuya.m.app.build.common.get": {
                JSONObject config = new JSONObject();
                config.put("service_url", serviceUrl);
                config.put("privacy", privacyUrl);
                config.put("faq", faqUrl);
                return ok(config);
            }
            case "tuya.m.user.ex.info.get": {
                JSONObject info = new JSONObject();
                info.put("timezoneId", current.timezoneId);
                return ok(info);
            }
            default:
                return new BusinessResponse(false, null, "API_NOT_FOUND", params.getApiName());
        }
    }

    /**
     * Mails a code of the type to the address (1 signs up, others need the account), or says why
     * not: an error code and its message.
     */
    String[] mailCode(String email, int type) {
        boolean exists = accounts.containsKey(email);
        if (!ValidatorUtil.isEmail(email)) {
            return new String[]{"USER_EMAIL_ILLEGAL", "The e-mail address is not valid"};
        } else if (type == 1 && exists) {
            return new String[]{"IS_EXISTS", "This account is already registered"};
        } else if (type != 1 && !exists) {
            return new String[]{"USER_EMAIL_ILLEGAL", "This e-mail is not registered"};
        }
        sendCode(email, type);
        return null;
    }

    String sendCode(String email, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email + "/" + type, code);
        String mail = email + " " + code;
        outbox.add(mail);
        Log.i("StandInCloud", "verification code for " + mail);
        System.out.println("StandInCloud: verification code for " + mail);
        return code;
    }

    boolean checkCode(String email, int type, String code) {
        return code != null && code.equals(codes.get(email + "/" + type));
    }
}
