/*
 * Shows a popup with four result strings, a share button and a close button whose label counts
 * down from 5. A CountdownTask thread started in the constructor sends a tick every second to
 * `handler`, and that handler updates the label and closes the popup when the count runs out.
 * Either a click on close or the timeout tells the caller by sending what=3 to its `callback`
 * handler, and closedByUser stops the timeout from sending it a second time. The caller shows the
 * popup through getPopup.
 */
package com.evroren.sharer.bluetooth.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yang.accelerator.R;

/**
 * 清理结果弹窗，倒计时结束后自动关闭。
 */
public final class CleanResultPopup implements OnClickListener {
	/**
	 * finished ends the tick loop in CountdownTask, and closedByUser stops CountdownHandler from
	 * notifying after a manual close; both classes read and write these fields directly.
	 */
	boolean finished = false, closedByUser = false;
	int countdown = 5;
	/**
	 * Built with the no-argument Handler constructor, so ticks run on the thread that constructs
	 * this popup, which must have a Looper because ticks touch views.
	 */
	public Handler handler = new CountdownHandler(this);
	private WindowManager windowManager = null;
	private Context context;
	private String[] texts;
	private Handler callback;
	TextView closeButton;
	private TextView shareButton, proText, ramText, serText, marText;
	PopupWindow popup;

	/**
	 * text needs at least four entries, shown in order in the pro, ram, ser and mar views. context
	 * must be an Activity because the share branch of onClick casts it.
	 */
	public CleanResultPopup(Context context, final String[] text,
			Handler callback) {
		this.context = context;
		this.texts = text;
		this.callback = callback;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.activity_cleanresult_view, null);
		closeButton = (TextView) view.findViewById(R.id.cr_close);
		shareButton = (TextView) view.findViewById(R.id.cr_share);
		proText = (TextView) view.findViewById(R.id.cr_pro);
		ramText = (TextView) view.findViewById(R.id.cr_ram);
		serText = (TextView) view.findViewById(R.id.cr_ser);
		marText = (TextView) view.findViewById(R.id.cr_mar);

		closeButton.setText("关   闭" + "(" + countdown + ")");
		closeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		proText.setText(texts[0]);
		ramText.setText(texts[1]);
		serText.setText(texts[2]);
		marText.setText(texts[3]);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Popup width is 7/8 of the display width; for example, 1080 px gives 945 px.
		int width = windowManager.getDefaultDisplay().getWidth() * 7 / 8;
		popup = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		// PopupWindow needs a background drawable before it reacts to outside touches and the back
		// key.
		popup.setBackgroundDrawable(new BitmapDrawable());
		// The tick thread starts here, before the caller shows the popup, so the countdown
		// measures time from construction.
		new Thread(new CountdownTask(this)).start();
		closedByUser = false;

	}

	public final PopupWindow getPopup() {
		return popup;
	}

	/**
	 * Message what=3 is the only closing signal the caller receives.
	 */
	public final void notifyClosed() {
		Message msg = Message.obtain();
		msg.what = 3;
		callback.sendMessage(msg);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.cr_close:
			// Dismissing does not stop the tick thread; the later timeout dismisses again but
			// skips notifyClosed because of closedByUser.
			popup.dismiss();
			closedByUser = true;
			notifyClosed();
			break;
		case R.id.cr_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"我用这个软件清理手机的内存后，手机运行明显加快，再也不用为运存不足而担忧了！推荐你也一起使用！下载地址：");
			context.startActivity(Intent.createChooser(intent,
					((Activity) context).getTitle()));
			break;
		}

	}
}
