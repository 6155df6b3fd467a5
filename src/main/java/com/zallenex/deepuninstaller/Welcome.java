/*
 * If the stored oneStartAction flag is true, the welcome screen opens DeepUninstallerActivity at
 * once and finishes. Otherwise it sends message 0 to WelcomeHandler after a one-second delay.
 */
package com.zallenex.deepuninstaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evroren.sharer.bluetooth.util.PrefsStore;
import com.yang.system.canutil.IntentActions;

public class Welcome extends Activity {
	PrefsStore prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs=new PrefsStore(this);
		if (prefs.loadFlag(IntentActions.oneStartAction, false)) {
			startActivity(new Intent(Welcome.this, DeepUninstallerActivity.class));
			finish();
		} else {
			handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	/**
	 * Field initializers run when the activity is constructed, so the handler already exists when
	 * onCreate uses it.
	 */
	private Handler handler = new WelcomeHandler(Welcome.this);

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.a.b(this);
	}

}
