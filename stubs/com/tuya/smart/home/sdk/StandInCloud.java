// Stand-in for the vendor cloud (not rebuilt): one in-process state that the SDK replacement in
// stubs/ answers from. Accounts live in memory; an e-mail code is random, kept per address and
// code type, and "sent" as a log line and a line on standard output.
package com.tuya.smart.home.sdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInCloud {
    private static StandInCloud instance = new StandInCloud();

    /** The codes "mailed" so far, newest last, each as "address code". */
    public final List<String> outbox = new ArrayList<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final String serviceUrl = "https://app-help.example/agreement";
    private final SecureRandom random = new SecureRandom();
    Account current;

    public static StandInCloud get() {
        return instance;
    }

    /** A new, empty cloud: the app's start calls this once. */
    public static void reset() {
        instance = new StandInCloud();
    }

    static class Account {
        String email;
        String password;
        String nickName;
        String timezoneId;
    }

    String sendCode(String email, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email + "/" + type, code);
        String mail = email + " " + code;
        outbox.add(mail);
        Log.i("StandInCloud", "verification code for " + mail);
        System.out.println("StandInCloud: verification code for " + mail);
        return code;
    }

    boolean checkCode(String email, int type, String code) {
        return code != null && code.equals(codes.get(email + "/" + type));
    }
}
