/* Stand-in for the obretor push SDK (com.obretor.pushsdk, not served): register answers with the RESULT broadcast and a kept token. */
package com.obretor.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushSdkApi {

    private static final String TAG = "PushSdkApi";
    private static final String PREFERENCES_NAME = "obretor_push";
    private static final String KEY_TOKEN = "token";

    /**
     * Registers the device. The push service is not rebuilt, so the answer is the broadcast the
     * service would send: action "com.obretor.action.RESULT" to this package, with
     * "com.obretor.COMMAND" = "register", "com.obretor.CODE" = 0 and "com.obretor.ADDITION" = the
     * device token (made once, then kept in the SharedPreferences "obretor_push").
     */
    public static void register(Context context, int appId, String channel, String version) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = pref.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            pref.edit().putString(KEY_TOKEN, token).apply();
        }
        Log.i(TAG, "register appId=" + appId + ", channel=" + channel + ", version=" + version);
        Intent result = new Intent("com.obretor.action.RESULT");
        result.setPackage(context.getPackageName());
        result.putExtra("com.obretor.COMMAND", "register");
        result.putExtra("com.obretor.CODE", 0);
        result.putExtra("com.obretor.ADDITION", token);
        context.sendBroadcast(result);
    }
}
