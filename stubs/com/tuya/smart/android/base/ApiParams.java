// Replacement for the vendor SDK's cloud request: an API name, its version and its post data.
package com.tuya.smart.android.base;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new HashMap<>();
    private boolean sessionRequire;

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    /** A request for the account's region, named by its country code. */
    public ApiParams(String apiName, String apiVersion, String countryCode) {
        this(apiName, apiVersion);
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public String getApiName() {
        return apiName;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }
}
