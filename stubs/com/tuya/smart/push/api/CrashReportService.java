// Replacement for the vendor's crash report service: the host app registers one in the service
// lookup when it reports crashes. a() turns reporting on, a(context) off, b() says whether it is
// on, c() whether the user may choose.
package com.tuya.smart.push.api;

import android.content.Context;

public abstract class CrashReportService {

    public abstract void a();

    public abstract void a(Context context);

    public abstract boolean b();

    public abstract boolean c();
}
