/*
 * Turns messages sent to SystemSetActivity's handler into dialogs: what 1 gives the root
 * explanation, what 2 gives the about text, and other values are ignored.
 */
package com.yang.system.ui;

import android.os.Handler;
import android.os.Message;

final class SystemSetHandler extends Handler {
final SystemSetActivity activity;

SystemSetHandler(SystemSetActivity setActivity)
{
	super();
	activity=setActivity;
}
@Override
public final void handleMessage(Message message)
{
	switch(message.what){
	case 1:
		activity.showRootDialog();
		break;
	case 2:
		activity.showAboutDialog();
		break;
		default:
		break;
	}
}
}
