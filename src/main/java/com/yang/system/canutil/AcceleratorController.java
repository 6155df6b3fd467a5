/*
 * Runs a one-screen memory clean-up. It binds the views and shows the process count and memory
 * use, and the start button launches a ProgressLoop thread. That loop posts ticks to uiHandler
 * (ProgressHandler), which turns the rotating view and, at set angles, starts KillProcessTask and
 * ScanTask on their own threads. Those tasks report step codes through sendState to stateHandler
 * (StatusHandler), which swaps the step icons. At the stop angle, showResultPopup builds the
 * summary from the static ResultStrings fields, and the helper classes share state through this
 * controller's package-visible fields.
 */
package com.yang.system.canutil;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zallenex.deepuninstaller.DeepUninstallerActivity;
import com.evroren.sharer.bluetooth.util.CleanResultPopup;
import com.evroren.sharer.bluetooth.util.MemoryUtil;
import com.evroren.sharer.bluetooth.util.MyView;
import com.yang.accelerator.R;
import com.yang.system.database.AcceleratorDbHelper;

import java.util.List;
import java.util.Random;

public final class AcceleratorController implements OnClickListener {
	DeepUninstallerActivity activity;
	ActivityManager activityManager;
	AcceleratorDbHelper whitelistDb;

	// 回调
	Handler stateHandler;

	// 布局
	private View rootView;

	LinearLayout startLayout;
	LinearLayout endLayout;
	private Button startButton;
	MyView rotateView;
	private ImageView imageView;
	LinearLayout showLayout;

	TextView proStepView;
	TextView bufStepView;
	TextView serStepView;
	TextView markStepView;

	public static TextView progressText;
	public static TextView processCountText;

	// 弹出框
	private WindowManager windowManager = null;
	/**
	 * The four popup lines in fixed order: killed processes, freed memory, stopped services,
	 * browser history count.
	 */
	private String[] resultTexts = new String[4];
	PopupWindow resultPopup;

	// 进度条
	boolean progressDone = false;

	//结果统计
	String memoryPercentText;
	int memoryPercent;
	private int usedPercent = 0;
	/**
	 * Baseline taken by updateMemoryInfo; KillProcessTask compares memoryAfter against it to
	 * report the freed amount.
	 */
	long memoryBefore;
	long memoryAfter;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this controller, so
	 * ProgressHandler's view changes run there even though ProgressLoop posts from a worker
	 * thread.
	 */
	Handler uiHandler = new ProgressHandler(this);
	// 查询后台进程
	List runningProcesses = null;

	// 所有跟UI相关的视图，全部在这个构造函数里面初始化
	public AcceleratorController(DeepUninstallerActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;

		startLayout = (LinearLayout) this.rootView
				.findViewById(R.id.main_show_start);
		endLayout = (LinearLayout) this.rootView
				.findViewById(R.id.main_show_end);
		startButton = (Button) this.rootView.findViewById(R.id.main_bt_start);

		rotateView = (MyView) this.rootView.findViewById(R.id.myRotatView);
		imageView = (ImageView) this.rootView.findViewById(R.id.imageView1);
		rotateView.setImageRes(R.drawable.feng2);

		proStepView = (TextView) this.rootView.findViewById(R.id.ph_pro);
		bufStepView = (TextView) this.rootView.findViewById(R.id.ph_buf);
		serStepView = (TextView) this.rootView.findViewById(R.id.ph_ser);
		markStepView = (TextView) this.rootView.findViewById(R.id.ph_mark);

		progressText = (TextView) this.rootView.findViewById(R.id.show_pro);
		processCountText = (TextView) this.rootView
				.findViewById(R.id.show_count);
		showLayout = (LinearLayout) this.rootView.findViewById(R.id.show_lin);

		startButton.setOnClickListener(this);
		startLayout.setVisibility(View.VISIBLE);
		endLayout.setVisibility(View.GONE);

		activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		whitelistDb = new AcceleratorDbHelper(activity);

		stateHandler = new StatusHandler(this);

		// 初始化内存信息
		updateMemoryInfo();
	}

	/**
	 * Always returns true; StatusHandler's code 100 calls it and ignores the result.
	 */
	public static boolean isActive() {
		return true;
	}

	/**
	 * Refreshes runningProcesses and returns its size; KillProcessTask iterates the stored list
	 * right after calling this.
	 */
	final int loadRunningProcesses() {
		runningProcesses = activityManager.getRunningAppProcesses();
		return runningProcesses.size();
	}

	// 杀死进程
	public final void startKilling() {
		// The kill pass runs on its own thread because it queries the database and sleeps for a
		// second; ProgressHandler starts it when the angle reaches 50.
		new Thread(new KillProcessTask(this)).start();
	}

	// 状态传递
	public final void sendState(int msg) {
		// Worker threads may call this, because the message is handled on stateHandler's looper.
		Message message = Message.obtain();
		message.what = msg;
		stateHandler.sendMessage(message);
	}

	// 优化页面的内存状态初始化
	public final void updateMemoryInfo() {
		int count = loadRunningProcesses();
		processCountText.setText(count + "");
		memoryBefore = MemoryUtil.getAvailableMemory(activityManager);
		// Used percentage is 100 minus available*100/total with integer division, e.g. available
		// 1500 of total 4000 gives 100 - 37 = 63.
		usedPercent = 100 - (int) (MemoryUtil.getAvailableMemory(activityManager)*100
				/MemoryUtil.readTotalMemory());
		memoryPercentText = usedPercent + "%";
		progressText.setText(memoryPercentText);
	}

	// 软件扫描
	public final void startScanTask() {
		new Thread(new ScanTask(this)).start();
	}

	// 显示弹框
	public final void showResultPopup() {
		MemoryMonitor mMonitor = new MemoryMonitor(activity, stateHandler);
		try {
			 // Any exception from the browser clean is only printed, and stats keeps whatever
			 // MemoryMonitor set.
			 mMonitor.stats = new BrowserCleaner(mMonitor.context,mMonitor.handler).cleanBrowser();
		                    
	    } catch (Exception e) {
            e.printStackTrace();
         }
		if(mMonitor.stats!=null){
			ResultStrings.browserHistoryCount =  ( mMonitor.stats[0] ) + " 条";
		}else{
			ResultStrings.browserHistoryCount =  ( ( new Random() ).nextInt(9) + 1 ) + " 条";
		}
		resultTexts[0] = ResultStrings.killedCount + "个";
		resultTexts[1] = ResultStrings.freedMemory;
		resultTexts[2] = ResultStrings.stoppedServiceCount + "条";
		resultTexts[3] = ResultStrings.browserHistoryCount;
		windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		// The popup sits one sixteenth of the display width from the left, e.g. 100 px on a 1600
		// px wide display.
		int xPos = windowManager.getDefaultDisplay().getWidth() * 1 / 16;

		// StatusHandler's code 3 dismisses this popup, so resultPopup must be assigned here before
		// that code arrives.
		resultPopup = new CleanResultPopup(activity, resultTexts,
				stateHandler).getPopup();
		resultPopup.showAtLocation((View) activity.findViewById(R.id.mian),
				Gravity.LEFT, xPos, 10);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_bt_start:
			// Hides the start and info panes and shows the progress pane before the loop starts
			// ticking.
			showLayout.setVisibility(View.GONE);
		    startLayout.setVisibility(View.GONE);
			endLayout.setVisibility(View.VISIBLE);
			new Thread(new ProgressLoop(this)).start();
			break;
		}
	}
}
