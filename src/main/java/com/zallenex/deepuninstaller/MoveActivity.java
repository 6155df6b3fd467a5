/*
 * Asks DeepUninstallerActivity.getMoveBlockReason whether the package named in the launching
 * intent can be moved. For 0 it starts MoveService with action 1 and finishes. Any other code
 * shows a warning dialog whose confirm and cancel buttons are handled by MoveConfirmListener and
 * MoveCancelListener.
 */
package com.zallenex.deepuninstaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yang.accelerator.R;

public class MoveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		String pkg = intent.getStringExtra("pkg");
		String name = intent.getStringExtra("name");
		// A missing or empty name falls back to a generic app string for the messages.
		if (TextUtils.isEmpty(name)) {
			name = getString(R.string.app);
		}

		int moveState = DeepUninstallerActivity.getMoveBlockReason(this, pkg);
		if (moveState == 0) {
			Intent i = new Intent(this.getApplicationContext(), MoveService.class);
			i.putExtra("action", 1);
			i.putExtra("pkg", pkg);
			this.startService(i);
			finish();

		} else {

			String msg;
			if (moveState == 1) {
				msg = this.getString(R.string.move_warning_self_start, name);
			} else if (moveState == 2) {
				msg = this.getString(R.string.move_warning_widget, name);
			} else {
				// Every code other than 0, 1 and 2 gets the combined warning.
				msg = this.getString(R.string.move_warning_both, name);
			}
			DialogBuilder builder = new DialogBuilder(this);
			builder.setTitle(R.string.dialog_title_info);
			builder.setMessage(msg);
			builder.setPositiveButton(R.string.dialog_confirm, new MoveConfirmListener(this, pkg));
			builder.setNegativeButton(R.string.dialog_cancel, new MoveCancelListener(this));
			builder.create();
		}
	}
}
