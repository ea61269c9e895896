/*
 * Collects a route name, the Context to start from and an extras Bundle that UrlRouter.execute
 * reads directly; the put methods return this for chaining.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route name with the context that opens it and the extras that go along.
 */
public class RouteRequest {
    final Context context;
    final String url;
    final Bundle extras = new Bundle();

    public RouteRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RouteRequest putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteRequest putExtras(Bundle bundle) {
        // A null bundle adds nothing; keys that are already set are replaced by the bundle's
        // values.
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }
}
