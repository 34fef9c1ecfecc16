package com.ixmeno.tipspro.app.utils;

/**
 * Pads a number below 10 with a leading zero, so 7 gives "07" and 12 stays "12".
 */
public class TextUtils {
    public static String intToDate(int i){
        if(i>=10)
            return  "" + i;
        return "0" + i;
    }
}
