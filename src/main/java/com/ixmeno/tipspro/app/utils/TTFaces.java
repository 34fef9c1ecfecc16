/*
 * Creates a Typeface from a font file in the assets folder, rejecting a null context with a
 * descriptive NullPointerException.
 */
package com.ixmeno.tipspro.app.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TTFaces {
    public  static Typeface getFont(Context context,String fontPath){
        if(context==null)
            throwExcNull();
        return Typeface.createFromAsset(context.getAssets(), fontPath);

    }
    private static void throwExcNull(){
        throw new NullPointerException("TypeFace Context not set!");
    }


}
