// Local stand-in for the Bmob SDK class cn.bmob.v3.BmobUser: a row of the "_User" table of the
// local JSON-file store (see Bmob). The logged-in user (the row without its password) is kept in
// the SharedPreferences "bmob", so the session survives restarts.
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {
    private String username;
    private String password;
    private String mobilePhoneNumber;
    private Boolean mobilePhoneNumberVerified;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public Boolean getMobilePhoneNumberVerified() {
        return mobilePhoneNumberVerified;
    }

    public void setMobilePhoneNumberVerified(Boolean verified) {
        this.mobilePhoneNumberVerified = verified;
    }

    /** The logged-in user as {@code type}, or null when nobody is logged in. */
    public static <T> T getCurrentUser(Class<T> type) {
        Context context = Bmob.contextOrNull();
        String json = context == null ? null : prefs(context).getString("currentUser", null);
        return json == null ? null : Bmob.GSON.fromJson(json, type);
    }

    /** Creates the user with the username and password set on this object and logs it in; a taken name fails with 202. */
    public <T> void signUp(final SaveListener<T> listener) {
        Object user = null;
        BmobException error = null;
        try {
            insertNow();
            JsonObject row = Bmob.find("_User", "objectId", getObjectId());
            startSession(row);
            user = Bmob.toObject(row, "_User", null, getClass());
        } catch (BmobException e) {
            error = e;
        }
        deliver(listener, user, error);
    }

    /** Logs in with the username and password set on this object; a wrong pair fails with 101. */
    public <T> void login(final SaveListener<T> listener) {
        Object user = null;
        BmobException error = null;
        try {
            JsonObject row = Bmob.find("_User", "username", String.valueOf(username));
            JsonElement stored = row == null ? null : row.get("password");
            if (password == null || stored == null || !stored.isJsonPrimitive() || !password.equals(stored.getAsString())) {
                throw new BmobException(101, "username or password incorrect.");
            }
            startSession(row);
            user = Bmob.toObject(row, "_User", null, getClass());
        } catch (BmobException e) {
            error = e;
        }
        deliver(listener, user, error);
    }

    /** Logs in the user holding this third-party account, creating it on its first login. */
    public static void loginWithAuthData(BmobThirdUserAuth auth, final LogInListener<JSONObject> listener) {
        JSONObject user = null;
        BmobException error = null;
        try {
            JsonObject row = null;
            for (JsonElement e : Bmob.read("_User")) {
                JsonElement data = e.getAsJsonObject().get("authData");
                JsonElement account = data != null && data.isJsonObject() ? data.getAsJsonObject().get(auth.snsType) : null;
                JsonElement openId = account != null && account.isJsonObject() ? account.getAsJsonObject().get("openid") : null;
                if (openId != null && openId.getAsString().equals(auth.userId)) row = e.getAsJsonObject();
            }
            if (row == null) {
                JsonObject account = new JsonObject();
                account.addProperty("openid", auth.userId);
                account.addProperty("access_token", auth.accessToken);
                account.addProperty("expires_in", auth.expiresIn);
                JsonObject data = new JsonObject();
                data.add(auth.snsType, account);
                JsonObject values = new JsonObject();
                values.addProperty("username", Bmob.newId());
                values.add("authData", data);
                row = Bmob.insert("_User", values, null);
            }
            startSession(row);
            JsonObject out = row.deepCopy();
            out.remove("password");
            user = new JSONObject(out.toString());
        } catch (BmobException e) {
            error = e;
        } catch (JSONException e) {
            error = new BmobException(9015, e.getMessage());
        }
        deliver(listener, user, error);
    }

    /**
     * Checks the SMS code sent by BmobSMS.requestSMSCode to this phone number, then logs in the
     * user with this number, creating it (username = the number) if there is none.
     */
    public static <T> void signOrLoginByMobilePhone(String phone, String smsCode, final LogInListener<T> listener) {
        Object user = null;
        BmobException error = null;
        try {
            if (!BmobSMS.check(phone, smsCode)) throw new BmobException(207, "code error.");
            JsonObject row = Bmob.find("_User", "mobilePhoneNumber", phone);
            if (row == null) {
                JsonObject values = new JsonObject();
                values.addProperty("username", phone);
                values.addProperty("mobilePhoneNumber", phone);
                values.addProperty("mobilePhoneNumberVerified", true);
                row = Bmob.insert("_User", values, null);
            }
            startSession(row);
            Class<?> type = Bmob.typeArgument(listener, LogInListener.class);
            if (type == null || !BmobUser.class.isAssignableFrom(type)) type = BmobUser.class;
            user = Bmob.toObject(row, "_User", null, type);
        } catch (BmobException e) {
            error = e;
        }
        deliver(listener, user, error);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(final Object listener, final Object user, final BmobException error) {
        if (listener == null) return;
        Bmob.post(() -> {
            if (listener instanceof SaveListener) ((SaveListener<T>) listener).done((T) user, error);
            else ((LogInListener<T>) listener).done((T) user, error);
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("bmob", Context.MODE_PRIVATE);
    }

    private static void startSession(JsonObject row) throws BmobException {
        JsonObject session = row.deepCopy();
        session.remove("password");
        prefs(Bmob.context()).edit().putString("currentUser", session.toString()).commit();
    }

    /** Called after a "_User" row changed: keeps the session in step when it is the logged-in user. */
    static void refreshSession(JsonObject row) throws BmobException {
        JsonObject current = getCurrentUser(JsonObject.class);
        if (current != null && current.has("objectId") && current.get("objectId").equals(row.get("objectId"))) {
            startSession(row);
        }
    }

    /** A third-party account (snsType "qq", "weixin", ...) to log in with. */
    public static class BmobThirdUserAuth {
        private final String snsType;
        private final String accessToken;
        private final String expiresIn;
        private final String userId;

        public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
            this.snsType = snsType;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.userId = userId;
        }
    }
}
