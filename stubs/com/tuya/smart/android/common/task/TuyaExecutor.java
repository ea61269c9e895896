// Replacement for the vendor SDK's background executor: one worker thread; work handed to it
// while it is busy waits its turn.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TuyaExecutor {
    private static final TuyaExecutor instance = new TuyaExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TuyaExecutor getInstance() {
        return instance;
    }

    public void excutorDiscardPolicy(Runnable runnable) {
        executor.execute(runnable);
    }
}
