// Local stand-in for the Bmob SDK class cn.bmob.v3.BmobSMS. No SMS is sent: each request makes a
// random six-digit code for the phone number and writes it to the log (tag "BmobSMS"); only the
// latest code of that number is accepted, once.
package cn.bmob.v3;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobSMS {
    private static final Map<String, String> CODES = new HashMap<>();

    /** "Sends" a new code to {@code phone}; the listener gets the SMS id. */
    public static void requestSMSCode(String phone, String template, final QueryListener<Integer> listener) {
        String code = String.format(Locale.US, "%06d", Bmob.RANDOM.nextInt(1_000_000));
        final Integer smsId = 1 + Bmob.RANDOM.nextInt(Integer.MAX_VALUE - 1);
        synchronized (CODES) {
            CODES.put(phone, code);
        }
        Log.i("BmobSMS", "SMS " + smsId + " (template " + template + ") to " + phone + ": code " + code);
        if (listener != null) Bmob.post(() -> listener.done(smsId, null));
    }

    /** Accepts only the latest code sent to {@code phone}; any other fails with 207. */
    public static void verifySmsCode(String phone, String code, final UpdateListener listener) {
        final BmobException error = check(phone, code) ? null : new BmobException(207, "code error.");
        if (listener != null) Bmob.post(() -> listener.done(error));
    }

    /** True when {@code code} is the latest one sent to {@code phone}; it is used up then. */
    static boolean check(String phone, String code) {
        synchronized (CODES) {
            if (code == null || !code.equals(CODES.get(phone))) return false;
            CODES.remove(phone);
            return true;
        }
    }
}
