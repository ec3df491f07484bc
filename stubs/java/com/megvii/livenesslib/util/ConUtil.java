// Stand-in for the Megvii liveness SDK's ConUtil (com.megvii.livenesslib.util.ConUtil): the device
// id that the licence request names, the same one that the ID card SDK's Util keeps.
package com.megvii.livenesslib.util;

import android.content.Context;

import com.megvii.idcardlib.util.Util;

public class ConUtil {

    public static String getUUIDString(Context context) {
        return Util.getUUIDString(context);
    }
}
