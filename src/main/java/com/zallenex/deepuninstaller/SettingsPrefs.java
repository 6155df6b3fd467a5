/*
 * Reads and writes app settings in a SharedPreferences file named after the package name. Each
 * getter supplies its own default when a key is missing, and each setter commits at once.
 * batchMode lives only in this object and is never stored.
 */
package com.zallenex.deepuninstaller;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsPrefs {
    private SharedPreferences prefs;
    private Context context;
     private boolean batchMode;

    private SettingsPrefs(Context context, String prefsName) {
        // MODE_PRIVATE limits the file to this app.
        this(context, context.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
    }

    public SettingsPrefs(Context context) {
        this(context, context.getPackageName());
    }

    private SettingsPrefs(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        this.context = context;
        // Not read from the preferences, so every new instance starts out of batch mode.
        batchMode = false;
    }

    public final boolean isShowTip() {
        return getBoolean("showTip", true);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public final boolean isCheckMove() {
        return getBoolean("checkMove", true);
    }

    public final boolean isCheckClear() {
        return getBoolean("checkClear", true);
    }

    /**
     * A missing key reads as 0.
     */
    public final long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public final boolean isShakeDetectorOpen() {
        return getBoolean("openShakeDetector", true);
    }

    public final boolean isAutoBackUp() {
        return getBoolean("autoBackUp", false);
    }

    public final boolean isFirstRun() {
        return getBoolean("firstRun", true);
    }

    public final void markFirstRunDone() {
        setBoolean("firstRun", false);
    }

    public final int getSortOrder() {
        // A missing key gives 1; SortChoiceListener stores the tapped list index here.
        return prefs.getInt("sort", 1);
    }

    public final void setSortOrder(int value) {
        // commit writes synchronously and returns after the file is saved.
        prefs.edit().putInt("sort", value).commit();
    }

    public final void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

	public boolean isSilentUninstall() {
		  return getBoolean("silentUninstall", true);//默认开启
	}
	
	public void enableSilentUninstall() {
		setBoolean("silentUninstall", true);
	}

	public final void setBatchMode(boolean flag) {
		 this.batchMode = flag;
	}

	public boolean isBatchMode() {
		return batchMode;
	}

	public void setDownloadLink(String link) {
		this.prefs.edit().putString("downloadLink", link).commit();
		
	}
	
	public String getDownloadLink() {
		// A missing key gives an empty string rather than null.
		return this.prefs.getString("downloadLink", "");
		
	}
}
