/*
 * Keeps one static map from route name to ModuleApp, filled when the class loads. execute looks up
 * a RouteRequest's name and hands the request's context and extras to that module. Most names lead
 * to separate modules, while "home", "tuyaweb" and "about" start an activity inline. openUrl is
 * shorthand for "tuyaweb" with the address under "Uri", and sendEvent only logs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.conga_config.TuyaConfigApp;
import com.tuya.smart.conga_login.LoginApp;
import com.tuya.smart.conga_panel.HomePageApp;
import com.tuya.smart.panel.firmware.OtaModuleApp;
import com.tuyasmart.stencil.base.activity.AboutActivity;
import com.tuyasmart.stencil.base.activity.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one router: maps route names to the modules that open them.
 */
public class UrlRouter {
    private static final Map<String, ModuleApp> routes = new HashMap<>();

    static {
        routes.put("login_registerstyle1_conga", new LoginApp());
        routes.put("homeAction", new HomePageApp());
        routes.put("update_firmware_progress", new OtaModuleApp());
        TuyaConfigApp config = new TuyaConfigApp();
        // "addDevice" and "reset_robot" share one TuyaConfigApp instance, which receives the route
        // name as its url argument.
        routes.put("addDevice", config);
        routes.put("reset_robot", config);
        routes.put("home", new ModuleApp() {
            @Override
            public void route(Context context, String url, Bundle bundle, int requestCode) {
                Intent intent = new Intent(context, HomeActivity.class).putExtras(bundle);
                // Through execute the bundle is the request's own and never null. Only the string
                // "true" counts here, because Bundle.getString returns null for a boolean extra.
                // With it, the home starts as the only activity in a fresh task.
                if ("true".equals(bundle.getString("killOther"))) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    // The home that is open comes back, with the screens above it closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // A Context that is not an Activity has no task to join, so starting an
                    // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                context.startActivity(intent);
            }
        });
        routes.put("tuyaweb", new ModuleApp() {
            @Override
            public void route(Context context, String url, Bundle bundle, int requestCode) {
                Intent intent = new Intent(context, BrowserActivity.class).putExtras(bundle);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        routes.put("about", new ModuleApp() {
            @Override
            public void route(Context context, String url, Bundle bundle, int requestCode) {
                context.startActivity(new Intent(context, AboutActivity.class));
            }
        });
    }

    public static RouteRequest makeBuilder(Context context, String url) {
        return new RouteRequest(context, url);
    }

    public static void open(Activity activity, String url) {
        execute(makeBuilder(activity, url));
    }

    /**
     * Opens an address in the in-app browser; the bundle carries its title.
     */
    public static void openUrl(Context context, String url, Bundle bundle) {
        // The caller's bundle is copied in before "Uri" is put, so any "Uri" key in the bundle is
        // replaced by url.
        execute(makeBuilder(context, "tuyaweb").putExtras(bundle).putString("Uri", url));
    }

    /**
     * Tells the modules of an app-wide event; none of this app's modules listens, so it is only
     * logged.
     */
    public static void sendEvent(String event, Bundle bundle) {
        L.i("UrlRouter", "event " + event + " " + bundle);
    }

    public static void execute(RouteRequest request) {
        // An unknown route name does nothing and reports nothing; requestCode is always 0.
        ModuleApp module = routes.get(request.url);
        if (module != null) {
            module.route(request.context, request.url, request.extras, 0);
        }
    }
}
