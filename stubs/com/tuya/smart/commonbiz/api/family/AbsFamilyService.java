// Replacement for the vendor's family service API; the app implements it.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public abstract class AbsFamilyService {

    /** Adds an observer of the current home. */
    public abstract void registerFamilyChangeObserver(OnFamilyChangeExObserver observer);

    /** Removes an observer of the current home. */
    public abstract void unregisterFamilyChangeObserver(OnFamilyChangeExObserver observer);

    /** Answers the current home to the getter. */
    public abstract void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    /** Answers the current home's detail. */
    public abstract void getHomeDetail(ITuyaHomeResultCallback callback, boolean fromCache);

    /** The current home's id. */
    public abstract long getCurrentHomeId();
}
