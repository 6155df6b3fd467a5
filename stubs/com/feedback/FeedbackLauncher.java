// Stand-in for the feedback SDK: its compose screen. Here a plain text ACTION_SEND intent lets
// the user write the feedback in any app that sends text.
package com.feedback;

import android.content.Context;
import android.content.Intent;

public final class FeedbackLauncher {
	public static void open(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
		context.startActivity(Intent.createChooser(intent, "意见反馈"));
	}
}
