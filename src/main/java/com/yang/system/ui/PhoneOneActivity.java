/*
 * Shows a spinning image with a percentage label and starts PhoneOneProgressThread on a new
 * thread. That thread posts ticks to the handler field, which updates both views on the thread
 * that built the activity until the progress thread posts what 2.
 */
package com.yang.system.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.evroren.sharer.bluetooth.util.MyView;
import com.yang.accelerator.R;

public class PhoneOneActivity extends Activity{
	MyView rotatView;
	TextView percentText;
	/**
	 * Set to true by the progress Runnable to end its loop, and set back to false once that loop
	 * exits.
	 */
	boolean finished=false;
	int progress=0;
	public Handler handler = new PhoneOneHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_one);
		rotatView=(MyView) findViewById(R.id.myRotatView);
		rotatView.setImageRes(R.drawable.feng2);
			percentText=(TextView) findViewById(R.id.centerpercent);
		Log.d("我处已执行", "成功");
		Thread thread=new Thread(new PhoneOneProgressThread(this));
		thread.start();
	}
}
