// Stand-in for the Megvii liveness SDK's ConUtil (com.megvii.livenesslib.util.ConUtil): the device
// id that the licence request names, a random UUID made once and kept in the preferences.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConUtil {

    public static String getUUIDString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("megvii_liveness", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
