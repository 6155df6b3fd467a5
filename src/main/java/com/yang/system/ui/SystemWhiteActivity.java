/*
 * Shows the stored whitelist in a ListView backed by the apps list. onCreate posts what 0 to
 * WhiteActivityHandler and starts WhiteRefreshTask on a new thread. whitelistProtectedApps writes
 * system apps and a fixed set of labelled apps from ProcessListHolder.sharedList into
 * AcceleratorDbHelper, and loadWhiteList reads the table back into apps. When an activity started
 * with request code 1 returns, the list is emptied and reloaded, and then what 1 is posted to the
 * handler.
 */
package com.yang.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenex.deepuninstaller.AppInfo;
import com.zallenex.deepuninstaller.ListEntry;
import com.yang.accelerator.R;
import com.yang.system.adapter.AppListAdapter;
import com.yang.system.canutil.ProcessListHolder;
import com.yang.system.database.AcceleratorDbHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SystemWhiteActivity extends Activity{
	private TextView backButton,addButton;
	private ImageView loadingIcon;
	private Animation tipAnimation;
	LinearLayout loadingLayout;
	private ListView listView;
	AppListAdapter listAdapter;
	public Handler handler=new WhiteActivityHandler(this);
	/**
	 * This is the same list instance given to AppListAdapter in onCreate, so it must be refilled
	 * in place and not replaced with a new list.
	 */
	public List apps=new ArrayList();
	AcceleratorDbHelper database;
	/**
	 * Deletes the file named by key in the speedapp folder of external storage; if the file is
	 * missing, nothing happens and nothing is reported.
	 */
	public static void deleteSpeedFile(String key) {
		File file = new File(Environment.getExternalStorageDirectory(), "speedapp/" + key);
		if (file.exists()) {
			file.delete();
		}
	}
	/**
	 * Writes the drawable as a quality-100 PNG named by key into phoneclean/ on external storage,
	 * creating the folder first. Errors while opening, compressing or closing are printed, and the
	 * stream is closed again if it was opened; the BitmapDrawable cast above sits outside that
	 * handling.
	 */
	private static void saveIcon(String key, Drawable image) {
		Bitmap saveBmp = ((BitmapDrawable) image).getBitmap();
		File file = new File(Environment.getExternalStorageDirectory(), "phoneclean/");
		if (!file.exists()) {
			file.mkdirs();
		}
		FileOutputStream outStream =null;
		try
		{
			 outStream = new FileOutputStream(file.getPath() + "/" + key);
			saveBmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.close();
			System.out.println("saveBmp is here");
			
		} catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				if (outStream != null)
					outStream.close();
			} catch (Exception closeError)
			{
			}
		}
	}
	/**
	 * Runs the tip animation on the loading icon with a linear interpolator, so it turns at a
	 * constant rate.
	 */
	public final void startLoadingAnimation()
	{
		LinearInterpolator interpolator = new LinearInterpolator();
		tipAnimation.setInterpolator(interpolator);
		if (tipAnimation != null)
			loadingIcon.startAnimation(tipAnimation);
	}
public final void stopLoadingAnimation()
		{
			loadingIcon.clearAnimation();
		}
/**
 * For each entry in the shared process list, inserts it into the database and saves its icon if it
 * is a system app or its label is one of a fixed set. An entry that meets both conditions gets
 * insertProcess called twice.
 */
public final void whitelistProtectedApps()
{
			for (int i=0;i<ProcessListHolder.sharedList.size();++i)
			{
				ListEntry item = (ListEntry)ProcessListHolder.sharedList.get(i);
				AppInfo appInfo = (AppInfo)item.info;
				if(appInfo.isSystem) {
					Log.d("系统软件", appInfo.label);
				appInfo.setWhitelisted(true);
				database.insertProcess(appInfo);
				saveIcon(appInfo.packageName, appInfo.icon);
				database.close();
				}
				
				// Matched by exact label text, not by package name, so the same app under another
				// label is not caught here.
				if(appInfo.label.equals("QQ")||appInfo.label.equals("微信")||appInfo.label.equals("微博")||appInfo.label.equals("UC浏览器"))
				{
					Log.d("保护软件", appInfo.label);
					appInfo.setWhitelisted(true);
					database.insertProcess(appInfo);
					saveIcon(appInfo.packageName, appInfo.icon);
					database.close();
				}	
			}
}
/**
 * Appends one entry per row (name, packageName, isSys == 1 as whitelisted) to apps without clearing
 * it first. The cursor and database are closed afterwards, also when no row came back.
 */
public final List loadWhiteList()
{
			Cursor result =  database.queryAll();
			if (result != null && result.getCount() > 0){
				while(result.moveToNext()){
				Log.d("数据库", result.getCount()+"ss");
					AppInfo appInfo=new AppInfo();
					appInfo.label = result.getString(result
							.getColumnIndex("name"));
					appInfo.packageName = result.getString(result
							.getColumnIndex("packageName"));
					appInfo.setWhitelisted((result.getInt(result
							.getColumnIndex("isSys")) == 1));
					
					ListEntry item = new ListEntry(appInfo);
					apps.add(item);
				}
				// If a close throws, the catch calls both closes again.
				try {
					result.close();
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
					result.close();
					database.close();
				}
			} else if (result != null) {
				result.close();
				database.close();
			}
			return apps;
}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled; the list is cleared first because loadWhiteList appends,
		// and otherwise every return would duplicate the rows.
		if (requestCode==1) {
			apps.clear();
			loadWhiteList();
			// Queued after the reload has finished on this thread, so when the handler takes what
			// 1 the apps list already holds the new rows.
			Message message=Message.obtain();
			message.what=1;
			handler.sendMessage(message);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_white);
		database=new AcceleratorDbHelper(this);
		backButton=(TextView) findViewById(R.id.tj_back);
		addButton=(TextView) findViewById(R.id.yang_tjtv);
		listView=(ListView)findViewById(R.id.bai_listview);
		loadingLayout = (LinearLayout)findViewById(R.id.lin_loading);
		loadingLayout.setVisibility(LinearLayout.VISIBLE);
		loadingIcon=(ImageView)findViewById(R.id.imag_loading);
		tipAnimation=AnimationUtils.loadAnimation(this, R.anim.tip);
		listAdapter=new AppListAdapter(this, apps);
		listView.setAdapter(listAdapter);
		backButton.setOnClickListener(new WhiteCloseClickListener(this));
		addButton.setOnClickListener(new WhiteAddClickListener(this));
		listView.setOnItemClickListener(new WhiteItemRemoveListener(this));
		// what 0 is queued before the refresh thread starts, so the handler receives it ahead of
		// any message that thread posts.
		Message message=Message.obtain();
		message.what=0;
		handler.sendMessage(message);
		Thread thread=new Thread(new WhiteRefreshTask(this));
		thread.start();
	}
}
