/*
 * Reads and writes player feature switches in the app's default SharedPreferences, taking each key
 * name from a string resource. Each getter returns a fixed default when its key was never stored:
 * false for flags, "/" for the last directory, "" for pixel format and the Ijk type for the player
 * choice. Only the last directory, the player type and the two MediaCodec flags have setters; the
 * other keys are only read here.
 */
package com.belnelia.sdk.opentools.player.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belnelia.sdk.opentools.player.R;

/**
 * 自定义播放器的一些功能开关的数据储存,一般放到preferences中
 */

public class Settings {

    /**
     * Player type codes, stored as their decimal string under the player key.
     */
    public static final int PV_PLAYER__AndroidMediaPlayer = 1;
    public static final int PV_PLAYER__Auto = 0;
    public static final int PV_PLAYER__IjkMediaPlayer = 2;

    private Context mAppContext;
    private SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        // Keeps only the application context, so a Settings object does not keep a caller's
        // Activity alive.
        mAppContext = context.getApplicationContext();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mAppContext);
    }

    public boolean getEnableBackgroundPlay() {
        String key = mAppContext.getString(R.string.pref_key_enable_background_play);
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getEnableDetachedSurfaceTextureView() {
        String key = mAppContext.getString(R.string.pref_key_enable_detached_surface_texture);
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getEnableNoView() {
        String key = mAppContext.getString(R.string.pref_key_enable_no_view);
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getEnableSurfaceView() {
        String key = mAppContext.getString(R.string.pref_key_enable_surface_view);
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getEnableTextureView() {
        String key = mAppContext.getString(R.string.pref_key_enable_texture_view);
        return mSharedPreferences.getBoolean(key, false);
    }

    public String getLastDirectory() {
        String key = mAppContext.getString(R.string.pref_key_last_directory);
        return mSharedPreferences.getString(key, "/");
    }

    public String getPixelFormat() {
        String key = mAppContext.getString(R.string.pref_key_pixel_format);
        return mSharedPreferences.getString(key, "");
    }

    /**
     * The value is stored as a string; an empty or non-numeric entry gives
     * PV_PLAYER__IjkMediaPlayer, so "" yields 2 while "1" yields 1. Numbers outside the three
     * constants are returned unchanged.
     */
    public int getPlayer() {
        String key = mAppContext.getString(R.string.pref_key_player);
        String pvPlayer = mSharedPreferences.getString(key, "");
        try {
            return Integer.valueOf(pvPlayer);
        } catch (NumberFormatException e) {
            return PV_PLAYER__IjkMediaPlayer;
        }
    }

    public boolean getUsingMediaCodec() {
        String key = mAppContext.getString(R.string.pref_key_using_media_codec);
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getUsingMediaCodecAutoRotate() {
        String key = mAppContext.getString(R.string.pref_key_using_media_codec_auto_rotate);
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getUsingOpenSLES() {
        String key = mAppContext.getString(R.string.pref_key_using_opensl_es);
        return mSharedPreferences.getBoolean(key, false);
    }

    public void setLastDirectory(String path) {
        String key = mAppContext.getString(R.string.pref_key_last_directory);
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        mSharedPreferences.edit().putString(key, path).commit();
    }

    public void setPlayerType(int pvPlayer) {
        String key = mAppContext.getString(R.string.pref_key_player);
        // Stores the code as a string, e.g. 2 becomes "2", which is the form getPlayer parses.
        mSharedPreferences.edit().putString(key, pvPlayer + "").commit();
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        String key = mAppContext.getString(R.string.pref_key_using_media_codec);
        mSharedPreferences.edit().putBoolean(key, usingMediaCodec).commit();
    }

    public void setUsingMediaCodecAutoRotate(boolean usingMediaCodecAutoRotate) {
        String key = mAppContext.getString(R.string.pref_key_using_media_codec_auto_rotate);
        mSharedPreferences.edit().putBoolean(key, usingMediaCodecAutoRotate).commit();
    }
}
