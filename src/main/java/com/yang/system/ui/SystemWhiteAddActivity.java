/*
 * Lists apps that can be added to the whitelist. onResume posts what 100 to WhiteAddHandler with a
 * 100 ms delay. loadApps clears the lists, posts what 0 and runs WhiteAddLoadTask on a new thread.
 * filterNewApps checks each entry of ProcessListHolder.sharedList against AcceleratorDbHelper and
 * collects the ones not yet stored. The adapter is bound to allApps, not candidateApps, and
 * nothing in this class copies candidates into the displayed list.
 */
package com.yang.system.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

public class SystemWhiteAddActivity extends Activity {
private TextView backButton;
private ListView listView;
/**
 * Bound to the adapter in onCreate; loadApps clears it and notifies the adapter, so the screen
 * empties before each load.
 */
List allApps=new ArrayList();
 List selectedApps=new ArrayList();
 List candidateApps=new ArrayList();
LinearLayout loadingLayout;


private ImageView loadingIcon;
private Animation tipAnimation;
private List checkedApps=new ArrayList();
AcceleratorDbHelper database;
AppListAdapter  listAdapter;
	public Handler handler = new WhiteAddHandler(this);


/**
 * Same PNG export as in SystemWhiteActivity, but public, so other classes can save icons through
 * it.
 */
public static void saveIcon(String key,Drawable image) {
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
 * Sets a linear interpolator for a constant rate, then starts the tip animation on the loading
 * icon.
 */
public final void startLoadingAnimation() {
	LinearInterpolator interpolator = new LinearInterpolator();
	tipAnimation.setInterpolator(interpolator);
	if (tipAnimation != null) {
		loadingIcon.startAnimation(tipAnimation);
	}
}

public final void stopLoadingAnimation() {
	loadingIcon.clearAnimation();
}
/**
 * what 0 is queued before the load thread starts, so the handler receives it before anything the
 * task posts. The lists are emptied first, since every resume loads them again.
 */
public final void loadApps() {
	allApps.clear();
	candidateApps.clear();
	listAdapter.notifyDataSetChanged();
	Message message = Message.obtain();
	message.what = 0;
	handler.sendMessage(message);
	Thread thread = new Thread(new WhiteAddLoadTask(this));
	thread.start();
}
/**
 * Looks up each shared process entry by package. Entries already stored are marked whitelisted.
 * The rest get their icon saved, are appended to candidateApps (emptied by loadApps), and are
 * marked not whitelisted.
 */
public final void filterNewApps() {
	
	for (int i = 0; i < ProcessListHolder.sharedList.size(); ++i) {
		ListEntry item = (ListEntry) ProcessListHolder.sharedList.get(i);
		AppInfo appinfo=(AppInfo)item.info;
		String pkg = appinfo.packageName;
		boolean exists = false;
		// Each lookup opens a cursor and closes both the cursor and the helper before the next
		// package, whether or not a row was found.
		Cursor result = database.queryByPackage(pkg);
		// Any row found for the package counts as already stored, whatever its other columns hold.
		if (result.moveToFirst()) {
			result.close();
			database.close();
			exists = true;
		} else {
			result.close();
			database.close();
		}
		if (exists == true) {
			appinfo.setWhitelisted(true);
		} else {
			// The icon file is named by package name, the same key SystemWhiteActivity.saveIcon
			// uses, so both screens write to one file per app.
			saveIcon(appinfo.packageName,appinfo.icon);
			candidateApps.add(item);
			appinfo.setWhitelisted(false);
		}
	}
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_white_add);
		database=new AcceleratorDbHelper(this);
		backButton=(TextView) findViewById(R.id.tj_back);
		listView=(ListView) findViewById(R.id.bai_listview);
		loadingLayout=(LinearLayout) findViewById(R.id.lin_loading);
		loadingLayout.setVisibility(LinearLayout.VISIBLE);
		loadingIcon=(ImageView)findViewById(R.id.imag_loading);
		tipAnimation=AnimationUtils.loadAnimation(this, R.anim.tip	) ;
		listAdapter=new AppListAdapter(this, allApps);
		listView.setAdapter(listAdapter);
		backButton.setOnClickListener(new WhiteAddCloseClickListener(this));
		listView.setOnItemClickListener(new WhiteAddItemClickListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		Message message = Message.obtain();
		message.what = 100;
		handler.sendMessageDelayed(message, 100);
	}
}
