// Replacement for the vendor's family service API; the app implements it.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public abstract class AbsFamilyService {

    /** Adds an observer of the current home. */
    public abstract void a(OnFamilyChangeExObserver observer);

    /** Removes an observer of the current home. */
    public abstract void b(OnFamilyChangeExObserver observer);

    /** Answers the current home to the getter. */
    public abstract void a(OnCurrentFamilyGetter getter);

    public abstract void b(OnCurrentFamilyGetter getter);

    /** Answers the current home's detail. */
    public abstract void a(ITuyaHomeResultCallback callback, boolean fromCache);

    /** The current home's id. */
    public abstract long b();
}
