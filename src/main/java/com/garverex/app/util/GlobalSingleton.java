/*
 * Shared helpers for the app: a lazily created instance that carries two tip lists, a static
 * activity reference stored by init, and typed read and write wrappers over one private
 * SharedPreferences file. Each persistence method opens that file on first use with whatever
 * Context it is given and keeps it in prefs, so later calls reuse it. Writes go through commit,
 * which writes synchronously, and its result is dropped. The class also offers an MD5 hex helper
 * and float rounding.
 */
package com.garverex.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.garverex.app.MainActivity;
import com.garverex.app.util.storage.Tip;
import com.garverex.app.util.ui.base.BaseActivity;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class GlobalSingleton {

    private static GlobalSingleton instance = null;

	public static SharedPreferences prefs = null;
	public static final String PREFS_NAME = "tipspro3456643";
	public BaseActivity getActivity(){
	    return context;
    }

    static BaseActivity context;
	public static MainActivity activity;
	public ArrayList<Tip> games;
	public ArrayList<Tip> games_2;

	public static void init(BaseActivity context) {
		GlobalSingleton.context = context;
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards; its two lists
	 * start null.
	 */
	public static GlobalSingleton getInstance() {
		if (instance == null) {
			instance = new GlobalSingleton();
		}
		return instance;
	}

	public static void setIntPersistant(int val, String storeId, Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(storeId, val);
		editor.commit();
	}

	public static int getIntPersistant(String storeId, Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		// A missing key reads as 0, so a stored 0 and an absent key look the same.
		return prefs.getInt(storeId, 0);
	}

	public static void setStringPersistant(String val, String storeId,
			Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(storeId, val);
		editor.commit();
	}

	public static String getStringPersistant(String storeId, Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		return prefs.getString(storeId, "");
	}


	public static long getLongPersistent(String id, Context c) {
		if (prefs == null) {
			prefs = c.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		return prefs.getLong(id, 0);
	}
	public static void setLongPersistant(long val, String storeId, Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(storeId, val);
		editor.commit();
	}


	private static String getUUID() {
		return md5(Build.SERIAL);
	}





	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * digits, two per byte; if MD5 is unavailable it returns an empty string.
	 */
	public static final String md5(final String toEncrypt) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(toEncrypt.getBytes());
			final byte[] bytes = digest.digest();
			final StringBuilder sb = new StringBuilder();
			for (final byte aByte : bytes) {
				// Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
				// "ffffffff"; the loop below pads one-digit values such as "a" to "0a".
				String s = Integer.toHexString(aByte & 0xFF);
				while (s.length() < 2) {
					s = "0" + s;
				}
				sb.append(s);
			}
			return sb.toString();
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Rounds x half-up to i decimals. Going through Float.toString keeps the short decimal form:
	 * 1.005f becomes "1.005" and rounds to 1.01 at two places, while its exact binary value lies
	 * just below 1.005 and would round to 1.0.
	 */
	public static Float precision(int i, Float x) {
		return new BigDecimal(Float.toString(x)).setScale(i, BigDecimal.ROUND_HALF_UP).floatValue();
	}

}
