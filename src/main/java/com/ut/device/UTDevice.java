/*
 * Keeps one random UUID per app install in the private "utdid" preferences; getUtdid returns an
 * empty string until generateUtdid has stored one.
 */
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
   public static String getUtdid(Context context) {
    return  context.getSharedPreferences("utdid", context.MODE_PRIVATE)
             .getString("key_utdid","");
    }

    public static void generateUtdid(Context context){

        SharedPreferences file = context.getSharedPreferences("utdid", context.MODE_PRIVATE);
        String utdid = file.getString("key_utdid", "");
        // Generates only when nothing is stored, so repeated calls keep the first UUID.
        if (utdid ==null||utdid.length() == 0){
            utdid = UUID.randomUUID().toString();
            file.edit().putString("key_utdid",utdid).apply();
        }
    }
}
