/*
 * A module's entry point; UrlRouter.execute calls route with the request's extras and requestCode
 * 0.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A module that opens its screens for the route names that UrlRouter maps to it.
 */
public abstract class ModuleApp {

    public abstract void route(Context context, String url, Bundle bundle, int requestCode);
}
