// Replacement for the vendor SDK's cloud request base: requests by API name are answered by
// StandInCloud, and the JSON result is parsed into the caller's type, on the main looper.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.StandInCloud;

import java.util.ArrayList;

public class Business {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    public <T> void asyncRequest(final ApiParams params, final Class<T> type, final ResultListener<T> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                BusinessResponse response = StandInCloud.get().answer(params);
                if (response.isSuccess()) {
                    listener.onSuccess(response, JSON.parseObject(response.getResult(), type), params.getApiName());
                } else {
                    listener.onFailure(response, null, params.getApiName());
                }
            }
        });
    }

    /** A request whose result is a JSON array of the type. */
    public <T> void asyncArrayList(ApiParams params, final Class<T> type, final ResultListener<ArrayList<T>> listener) {
        asyncRequest(params, JSONArray.class, new ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONArray bizResult, String apiName) {
                listener.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONArray bizResult, String apiName) {
                listener.onSuccess(bizResponse, new ArrayList<>(bizResult.toJavaList(type)), apiName);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
