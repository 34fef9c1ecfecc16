/*
 * Loads a bitmap from a raw resource by name and scales it to a given width, keeping the aspect
 * ratio. It can run synchronously or on an AsyncTask whose result reaches a listener on the main
 * thread. The stored context supplies the resource lookup.
 */
package com.ixmeno.tipspro.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class ImageHelper {

    Context context;
    public ImageHelper(Context context){
        this.context = context;
    }
    /**
     * Passing this as the width returns the decoded bitmap unscaled.
     */
    public static final int DIMEN_ACTUAL = -1;
    public interface ImageListeners {
        public void onBitmapExtracted(Bitmap bmp);
    }
    public void getImageRawAsync(String name,ImageListeners listeners){
        getImageRawAsync(name,  512, listeners);
    }
    /**
     * The decode runs in the background, and onPostExecute delivers the bitmap, or null, on the UI
     * thread.
     */
    public void getImageRawAsync(final String  name,final int desiredWidth, final ImageListeners listeners)  {

        class ExtractImg extends AsyncTask<String, String, Bitmap> {

            @Override
            protected Bitmap doInBackground(String... params) {

                return getImageRaw(name, desiredWidth);
            }
            @Override
            protected void onPostExecute(Bitmap bmp) {
                super.onPostExecute(bmp);
                if(listeners!=null)
                    listeners.onBitmapExtracted(bmp);
            }
        }
        new ExtractImg().execute();
    }
    public Bitmap getImageRaw(String name){
        return getImageRaw(name,512);
    }
    public Bitmap getImageRaw(String name,int desiredWidth) {
        if(name==null)
            return null;
        if(name.length()==0)
            return null;
        // Names are lowercased before the lookup.
        name = name.toLowerCase();
        // Any failure while decoding or scaling is swallowed, and the method returns null.
        try {
            int id = context.getResources().getIdentifier(name,"raw",  context.getPackageName());
            if(id!=0) {
                InputStream is = context.getResources().openRawResource(id);
                BufferedInputStream bis = new BufferedInputStream(is);
                Bitmap bitmap = BitmapFactory.decodeStream(bis);
                bis.close();
                if(desiredWidth ==DIMEN_ACTUAL)
                    return  bitmap;
                // Height scales by the same factor as width, so a 1024×768 image asked at 512
                // becomes 512×384.
                return Bitmap.createScaledBitmap(bitmap, desiredWidth, (int) (bitmap.getHeight() * ((float) desiredWidth / bitmap.getWidth())), true);
            }
        }catch(Exception e){

        }

        return null;
    }
}
