/*
 * Registered as the family service in ServiceManager, this class keeps currentHomeId and resolves
 * the current home by fetching the home list from the SDK on every query. The home whose id
 * matches is kept, otherwise the first in the list; an empty list resets the id to 0 and tells
 * change observers there is no home. Every new current-family getter triggers a query whose result
 * goes to all getters. getHomeDetail first resolves the home, then asks the SDK for that home's
 * details.
 */
package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The family service: the user's current home, the one kept from before while it still exists,
 * else the first.
 */
public class HomeContext extends AbsFamilyService {
    private final List<OnFamilyChangeExObserver> observers = new ArrayList<>();
    private final List<OnCurrentFamilyGetter> getters = new ArrayList<>();
    /**
     * Starts at 0, so unless a home has id 0 the first query falls back to the first home in the
     * list.
     */
    private long currentHomeId;

    public static HomeContext getInstance() {
        // The cast holds only while the service registered under AbsFamilyService's name is this
        // class.
        return (HomeContext) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
    }

    @Override
    public long getCurrentHomeId() {
        return currentHomeId;
    }

    @Override
    public void registerFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        getters.add(getter);
        // Each registration runs a fresh query, and its result goes to every getter, so earlier
        // getters hear the home again; on error no getter hears anything.
        queryCurrentHome(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                // Iterates a copy, so a getter may unregister from inside its callback.
                for (OnCurrentFamilyGetter g : new ArrayList<>(getters)) {
                    g.onCurrentFamilyInfoGet(home.getHomeId(), home.getName());
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    public void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        getters.remove(getter);
    }

    @Override
    public void getHomeDetail(final ITuyaHomeResultCallback callback, boolean flag) {
        queryCurrentHome(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean home) {
                // A second request: the detail reply goes straight to the caller's callback.
                TuyaHomeSdk.newHomeInstance(home.getHomeId()).getHomeDetail(callback);
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }

    /**
     * With no home at all the observers hear onNoHome().
     */
    private void queryCurrentHome(final ITuyaHomeResultCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                // With no home the callback is never called, so getters and getHomeDetail's caller
                // receive no answer; only the observers learn of it.
                if (homes.isEmpty()) {
                    currentHomeId = 0;
                    for (OnFamilyChangeExObserver observer : new ArrayList<>(observers)) {
                        observer.onNoHome();
                    }
                    return;
                }
                HomeBean current = homes.get(0);
                // Example: with homes [7, 9] and currentHomeId 9, home 9 is kept; with
                // currentHomeId 5, home 7 is chosen.
                for (HomeBean home : homes) {
                    if (home.getHomeId() == currentHomeId) {
                        current = home;
                    }
                }
                // Stores the choice, so later queries stay on this home while it remains in the
                // list.
                currentHomeId = current.getHomeId();
                callback.onSuccess(current);
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }
}
