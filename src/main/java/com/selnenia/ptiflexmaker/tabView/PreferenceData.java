/*
 * Keeps three ints in the app's private SharedPreferences file. Setters use apply, so the disk
 * write happens in the background, but a getter in the same process sees the new value at once.
 */
package com.selnenia.ptiflexmaker.tabView;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Positions stored by the picker screens' tabs and checked by WorkONIMAGEActivity; each getter
 * returns 0 until set.
 */
public class PreferenceData
{

    /**
     * These strings are the stored keys; renaming one makes its getter fall back to 0 for values
     * saved before.
     */
    private static final String PREFS_NAME = "PreferenceData";
    private static final String KEY_IMAGE_POS = "IMAGEPOS";
    private static final String KEY_BANNER_POS = "BannerPos";
    private static final String KEY_PAGER_POSITION = "PAGERposition";

    private static SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setIMAGEPOS(Context context, int pos)
    {
        getPrefs(context).edit().putInt(KEY_IMAGE_POS, pos).apply();
    }

    public static int getIMAGEPOS(Context context)
    {
        return getPrefs(context).getInt(KEY_IMAGE_POS, 0);
    }

    public static void setBannerPos(Context context, int pos)
    {
        getPrefs(context).edit().putInt(KEY_BANNER_POS, pos).apply();
    }

    public static int getBannerPos(Context context)
    {
        return getPrefs(context).getInt(KEY_BANNER_POS, 0);
    }

    public static void setPAGERposition(Context context, int pos)
    {
        // PoetryActivity writes 3 here when its tab is selected.
        getPrefs(context).edit().putInt(KEY_PAGER_POSITION, pos).apply();
    }

    public static int getPAGERposition(Context context)
    {
        return getPrefs(context).getInt(KEY_PAGER_POSITION, 0);
    }
}
