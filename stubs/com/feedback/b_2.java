// Stand-in for the feedback SDK: asks the feedback server for replies to the user's earlier
// feedback and shows them the a_2 way. Without a feedback server there is nothing to ask.
package com.feedback;

import android.content.Context;
import android.util.Log;

public final class b_2 {
	public static void a(Context context, a_2 way) {
		Log.i("feedback", "no feedback server: no replies (" + way + ")");
	}
}
