// Replacement for the vendor SDK's cloud request base: requests by API name are answered by
// StandInCloud, and the JSON result is parsed into the caller's type, on the main looper. Without
// a network a request fails.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

public class Business {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    public <T> void asyncRequest(ApiParams params, final Class<T> type, ResultListener<T> listener) {
        request(params, listener, new Parser<T>() {
            @Override
            public T parse(String result) {
                return JSON.parseObject(result, type);
            }
        });
    }

    /** A request whose answer no one waits for. */
    public void asyncRequest(ApiParams params) {
        request(params, null, null);
    }

    public <T> void asyncArrayList(ApiParams params, final Class<T> type, ResultListener<ArrayList<T>> listener) {
        request(params, listener, new Parser<ArrayList<T>>() {
            @Override
            public ArrayList<T> parse(String result) {
                return new ArrayList<>(JSON.parseArray(result, type));
            }
        });
    }

    private interface Parser<T> {
        T parse(String result);
    }

    private <T> void request(final ApiParams params, final ResultListener<T> listener, final Parser<T> parser) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                BusinessResponse response = NetworkUtil.isNetworkAvailable(TuyaSdk.getApplication())
                        ? StandInCloud.get().answer(params) : new BusinessResponse(false, null, "NETWORK_ERROR", "No network");
                if (listener == null) {
                    return;
                }
                if (response.getSuccess()) {
                    listener.onSuccess(response, parser.parse(response.getResult()), params.getApiName());
                } else {
                    listener.onFailure(response, null, params.getApiName());
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
