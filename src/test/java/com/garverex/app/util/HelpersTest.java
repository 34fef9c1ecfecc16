/*
 * Robolectric tests of small helpers: the values GlobalSingleton stores and its hashing and
 * rounding, the two-digit text from TextUtils, and ImageHelper lookups by name.
 */
package com.garverex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixmeno.tipspro.app.utils.ImageHelper;
import com.ixmeno.tipspro.app.utils.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesReadBackAndDefaultWhenNothingIsStored() {
        // Before any write, each read gives its default: 0 for numbers and the empty string for
        // text.
        assertEquals(0, GlobalSingleton.getIntPersistant("int", context));
        assertEquals("", GlobalSingleton.getStringPersistant("string", context));
        assertEquals(0, GlobalSingleton.getLongPersistent("long", context));

        GlobalSingleton.setIntPersistant(7, "int", context);
        GlobalSingleton.setStringPersistant("tips", "string", context);
        // 1L << 40 needs more than 32 bits, so reading it back checks that the long is stored
        // whole.
        GlobalSingleton.setLongPersistant(1L << 40, "long", context);
        assertEquals(7, GlobalSingleton.getIntPersistant("int", context));
        assertEquals("tips", GlobalSingleton.getStringPersistant("string", context));
        assertEquals(1L << 40, GlobalSingleton.getLongPersistent("long", context));
    }

    @Test
    public void md5IsZeroPaddedHexAndPrecisionRoundsHalfUp() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", GlobalSingleton.md5("abc"));
        // At two places 1.005f rounds half up to 1.01; at one place 1.04f rounds down to 1.0.
        assertEquals(1.01f, GlobalSingleton.precision(2, 1.005f), 0f);
        assertEquals(1.0f, GlobalSingleton.precision(1, 1.04f), 0f);
    }

    @Test
    public void smallHelpers() {
        // A one-digit value gets a leading zero, and a two-digit value is left as it is.
        assertEquals("07", TextUtils.intToDate(7));
        assertEquals("12", TextUtils.intToDate(12));

        ImageHelper images = new ImageHelper(context);
        // An empty name and an unknown name both give null instead of throwing.
        assertNull(images.getImageRaw(""));
        assertNull(images.getImageRaw("No_Such_Image"));
    }
}
