package com.yang.system.canutil;

/**
 * Keys for intents and stored flags; openAppAction (the 开机运行 row) is also the preference key
 * BootReceiver reads.
 */
public final class IntentActions {
	public static String notificationAction="NOTIFITION";
	public static String openAppAction="openapp";
	public static String openSwitchAction="openswitch";
	public static String closeSwitchAction="closeswitch";
	public static String actionKey="action";
	public static String rebootAction="reboot";
	public static String oneStartAction="onestart";

}
