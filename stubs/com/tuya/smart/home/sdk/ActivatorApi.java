// Replacement for the vendor SDK's pairing API over StandInCloud. A token is issued for a home
// and a product id and holds ten minutes. A run finds the robot and binds it: the robot stand-in
// joins the network only with the password of the network that the cloud knows by that SSID
// (StandInCloud.setNetwork); then it is created in the token's home. An unknown or expired token
// or a wrong password is an error; an unknown network gives nothing before the run's time-out,
// then a time-out error. No radio is simulated.
package com.tuya.smart.home.sdk;

import android.os.SystemClock;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.UUID;

public class ActivatorApi {
    static final long TOKEN_LIFE_MS = 10 * 60 * 1000;
    private static final long STEP_MS = 1000;

    public void getActivatorToken(final long homeId, final String productId, final ITuyaActivatorGetToken callback) {
        final StandInCloud cloud = StandInCloud.get();
        cloud.later(new Runnable() {
            @Override
            public void run() {
                if (cloud.current == null || !cloud.current.homeIds.contains(homeId)) {
                    callback.onFailure("HOME_NOT_EXIST", "The home does not exist");
                    return;
                }
                String token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                cloud.tokens.put(token, new StandInCloud.Token(homeId, productId, SystemClock.uptimeMillis() + TOKEN_LIFE_MS));
                callback.onSuccess(token);
            }
        });
    }

    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        return new Run(builder);
    }

    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return new Run(builder);
    }

    private static class Run implements ITuyaActivator {
        private final ActivatorBuilder builder;
        private boolean destroyed;

        Run(ActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void start() {
            final StandInCloud cloud = StandInCloud.get();
            final ITuyaSmartActivatorListener listener = builder.getListener();
            final StandInCloud.Token token = cloud.tokens.get(builder.getToken());
            final String networkPassword = cloud.networks.get(builder.getSsid());
            cloud.later(STEP_MS, new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    if (token == null || token.expires < SystemClock.uptimeMillis()) {
                        listener.onError("TOKEN_INVALID", "The pairing token is unknown or expired");
                    } else if (networkPassword != null && !networkPassword.equals(builder.getPassword())) {
                        listener.onError("PASSWORD_WRONG", "The robot could not join " + builder.getSsid() + ": wrong password");
                    } else if (networkPassword == null) {
                        cloud.later(builder.getTimeOut() * 1000, new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed) {
                                    listener.onError("TIMEOUT", "No robot joined " + builder.getSsid());
                                }
                            }
                        });
                    } else {
                        final DeviceBean robot = cloud.addRobot(token.homeId, token.productId);
                        cloud.tokens.remove(builder.getToken());
                        listener.onStep("device_find", robot.getDevId());
                        cloud.later(STEP_MS, new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed) {
                                    listener.onStep("device_bind_success", robot);
                                    listener.onActiveSuccess(robot);
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }
}
