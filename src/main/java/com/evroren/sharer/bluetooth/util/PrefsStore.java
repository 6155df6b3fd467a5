/*
 * Opens the private SharedPreferences file "flowMonitoringData" once, in the constructor, and
 * reads and writes booleans in it by key. The public String fields are only key names for callers
 * to pass in. They are instance fields, so changing one affects only that instance, while every
 * instance opens the same underlying file. Non-boolean values under these keys are not handled
 * here.
 */
package com.evroren.sharer.bluetooth.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
	/**
	 * Each field holds only a key name; callers decide what value goes under it.
	 */
	public String firstUse = "firstUse";
	public String firstUse2 = "firstUse2";
	public String isMorning = "isMorning";
	public String flowDate = "flow_date";
	public String flow3gUp = "flow_3g_up";
	public String flow3gDown = "flow_3g_down";
	public String flow3gNum = "flow_3g_num";
	public String flowWifiUp = "flow_wifi_up";
	public String flowWifiDown = "flow_wifi_down";
	public String flowWifiNum = "flow_wifi_num";
	public String flowDateBackup = "flow_date_backup";
	public String flow3gUpBackup = "flow_3g_up_backup";
	public String flow3gDownBackup = "flow_3g_down_backup";
	public String flow3gNumBackup = "flow_3g_num_backup";
	public String flowWifiUpBackup = "flow_wifi_up_backup";
	public String flowWifiDownBackup = "flow_wifi_down_backup";
	public String flowWifiNumBackup = "flow_wifi_num_backup";
	public String cache3gUp = "cache_3g_up";
	public String cache3gDown = "cache_3g_down";
	public String cache3gNum = "cache_3g_num";
	public String cacheWifiUp = "cache_wifi_up";
	public String cacheWifiDown = "cache_wifi_down";
	public String cacheWifiNum = "cache_wifi_num";
	public String firstFlow3gUp = "first_flow_3g_up";
	public String firstFlow3gDown = "first_flow_3g_down";
	public String firstFlow3gNum = "first_flow_3g_num";
	public String firstFlowWifiUp = "first_flow_wifi_up";
	public String firstFlowWifiDown = "first_flow_wifi_down";
	public String firstFlowWifiNum = "first_flow_wifi_num";
	public String flow3gTotal = "flow_3g_total";
	public String flowWifiTotal = "flow_wifi_total";
	public String clearMonth3G = "clearMonth3G";
	public String clearMonthWifi = "clearMonthWifi";
	/**
	 * Assigned once in the constructor; saveFlag and loadFlag both depend on it being set.
	 */
	SharedPreferences prefs = null;
	public String isBanNet = "isBanNet";
	public String isFlowMoniOpen = "isFlowMoniOpen";
	public String isWallOpen = "isWallOpen";
	public String isNoticeOpen = "isNoticeOpen";
	public String isSuspensionOpen = "isSuspensionOpen";
	public String isSDeskOpen = "isSDeskOpen";
	public String isWifiUpdate = "isWifiUpdate";
	public String isShutRootOpen = "isShutRootOpen";
	public String isTimeSend = "isTimeSend";
	public String windowTextSize = "WindowTextSize";
	public String windowBg = "WindowBg";

	public String isNeverOpen = "isNeverOpen";

	public String flowMode = "flowMode";
	public String flowWarnMode = "flowWarnMode";
	public String flowDays = "FlowDays";
	public String flowWarning = "FlowWarning";
	public String flowTotal = "flowTotal";
	public String theLastFlow = "theLastFlow";
	public String calLastFlow = "calLastFlow";
	public String paramsX = "paramsX";
	public String paramsY = "paramsY";
	public String flowJust = "flowJust";

	/**
	 * MODE_PRIVATE limits the file to this app.
	 */
	public PrefsStore(final Context context) {
		prefs = context.getSharedPreferences("flowMonitoringData",
				Context.MODE_PRIVATE);
	}

	/**
	 * 保存boolean型数据
	 * 
	 * @param key
	 * @param flag
	 */
	public final void saveFlag(String key, Boolean flag) {
		// commit writes synchronously, and its success result is ignored. A null flag throws
		// NullPointerException when unboxed.
		prefs.edit().putBoolean(key, flag).commit();
	}

	/**
	 * 读取boolean型数据
	 * 
	 * @param key
	 * @param def
	 */
	public final Boolean loadFlag(String key, Boolean def) {
		// Returns def when the key is absent. A null def throws NullPointerException when unboxed,
		// and a key stored as a non-boolean throws ClassCastException.
		return prefs.getBoolean(key, def);
	}
}
