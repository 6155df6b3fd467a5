/*
 * Lists APK files found on external storage and lets the user sort, filter, install, delete or
 * search for them. onCreate builds the views and an empty ApkListAdapter, sets apkManagerOpen, and
 * starts a ScanThread whose ApkScanner feeds ScanHandler, which adds items on the main thread.
 * Checking items through CheckToggleListener or select-all switches batch mode, which swaps the
 * search box and top buttons for the bottom delete bar; a shake or the back key leaves it. Dialog
 * listeners read adapter, position, prefs and batchBar back from this activity.
 */
package com.zallenex.deepuninstaller.apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.deepuninstaller.AppMarket;
import com.zallenex.deepuninstaller.DeepUninstallerActivity;
import com.zallenex.deepuninstaller.DialogBuilder;
import com.zallenex.deepuninstaller.ItemHeaderViews;
import com.zallenex.deepuninstaller.ShakeDetector;
import com.zallenex.deepuninstaller.ShakeListener;
import com.yang.accelerator.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;

public class ApkManagerActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ShakeListener {

    /**
     * These are shared comparators, chosen in ScanHandler by the stored "type" preference: 0 is
     * status, 1 name, 2 size and 3 date.
     */
    static Comparator statusComparator = new OrderComparator();
    static Comparator nameComparator = new NameComparator();
    static Comparator sizeComparator = new SizeComparator();
    static Comparator dateComparator = new DateComparator();

	Context context;
	private Button backButton;
	private Button sortButton;
	private Button selectAllButton;
	private Button exitBatchButton;
	private View bottomBar;
	private EditText searchEdit;
	private ListView listView;
	ApkListAdapter adapter;
	int selectedCount;
	/**
	 * Holds the filtered position of the row last clicked; ItemMenuListener reads it to find the
	 * item the menu acts on.
	 */
	int position;

	RelativeLayout loadingLayout;
	TextView loadingText;

	// 底部批量删除栏的计数视图
	public static ItemHeaderViews batchBar;

	// 处理扫描线程发来的消息
	private Handler scanHandler = new ScanHandler(this);
	// 文件扫描器
	private ApkScanner scanner;

	// 是否全选
	boolean allSelected = false;

	SharedPreferences.Editor prefEditor;

	protected SharedPreferences prefs = null; // 配置文件

    private ShakeDetector shakeDetector;
    private Vibrator vibrator;
    //摇晃处理
    @Override
    public final void onShake() {
        // A 50 ms vibration confirms the shake; the toggle then changes only the layout, and
        // checked flags and batchBar's count stay as they are.
        vibrator.vibrate(50);
        if (batchMode){
            exitBatchMode();
        } else {
            enterBatchMode();
        }
    }

    private boolean batchMode = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			this.finish();
			break;

		case R.id.paixuBtn:
			// The sort dialog preselects the stored type and, like ScanHandler, falls back to 0.
			int typeSelected = prefs.getInt("type", 0);
			prefEditor = prefs.edit();
			DialogBuilder builder = new DialogBuilder(this);
			builder.setTitle(R.string.dialog_title_sort);
			builder.setItems(getResources().getTextArray(R.array.sort_array),
					typeSelected, new SortClickListener(this));
			builder.create();
			break;
		case R.id.quanxuanBtn:
			// allSelected flips on each tap, and the new value reaches only visible (filtered)
			// items, since getCount and getItemAt go through the filter; hidden items keep their
			// state.
			allSelected = !allSelected;
			for (int i = 0; i < adapter.getCount(); i++) {
				adapter.getItemAt(i).checked = allSelected;
			}
			// Batch mode follows the resulting count, so select-all on an empty or fully
			// filtered-out list leaves batch mode.
			if (getSelectedCount() > 0){
				enterBatchMode();
			} else {
				exitBatchMode();
			}
			batchBar.setCount(getSelectedCount());
			adapter.notifyDataSetChanged();
			break;
		case R.id.exitBatch:
			// Leaving batch mode also unchecks every visible item, so the next select-all checks.
			exitBatchMode();
			allSelected = false;
			for (int i = 0; i < adapter.getCount(); i++) {
				adapter.getItemAt(i).checked = false;
			}
			batchBar.setCount(getSelectedCount());
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apkmanager);
		context = this;
		// 加载配置
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		bottomBar = findViewById(R.id.bottom);
		batchBar = new ItemHeaderViews(bottomBar.findViewById(R.id.countView));
		// adapter is still null at this point, so getSelectedCount returns 0 and the bar starts at
		// zero.
		batchBar.setCount(getSelectedCount());
		batchBar.setTitle(getString(R.string.apk_batch_delete));
		bottomBar.setOnClickListener(new BatchDeleteClickListener(this));
		searchEdit = (EditText) findViewById(R.id.keyWord);
		searchEdit.addTextChangedListener(new SearchWatcher(this));

		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.tv_loading);

		backButton = (Button) findViewById(R.id.backBtn);
		sortButton = (Button) findViewById(R.id.paixuBtn);
		selectAllButton = (Button) findViewById(R.id.quanxuanBtn);
		exitBatchButton = (Button) findViewById(R.id.exitBatch);
		exitBatchButton.setVisibility(View.GONE);
		sortButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		exitBatchButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		// 列表动画效果
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		// Each row fades in over 50 ms while sliding down from one own-height above over 100 ms;
		// the controller starts rows 0.5 of the animation duration apart.
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		listView.setLayoutAnimation(controller);

		// The list starts empty, and ScanHandler adds items as the scan reports them.
		adapter = new ApkListAdapter(this, this, new ArrayList<ApkItem>());
		// apkManagerOpen marks this screen as alive. Once onDestroy clears it, scanDirectory stops
		// descending and ScanHandler skips its loaded toast.
		DeepUninstallerActivity.apkManagerOpen = true;
        shakeDetector = new ShakeDetector(this);
        shakeDetector.addListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Without mounted external storage, scanner stays null, so no scan starts and only a toast
		// is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			scanner = new ApkScanner(this, scanHandler);
		}
		adapter.clear();
		if (scanner != null) {
			// Stops add from refreshing the list on its own; ScanHandler calls
			// notifyDataSetChanged itself after each add.
			adapter.setNotifyOnChange(false);
			File root = Environment.getExternalStorageDirectory();
			// 未在扫描时才启动扫描线程
			if (!scanner.scanning) {
				scanner.scanning = true;
				// The thread is named "FileScanner.apk", and ScanThread clears scanning when the
				// walk ends.
				new ScanThread(scanner, "FileScanner" + ".apk", root, ".apk").start();
			}
		} else {
			showToast(getString(R.string.sd_not_detected));
		}
	}


	public final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		DeepUninstallerActivity.apkManagerOpen = false;
		super.onDestroy();
	}

	/**
	 * Builds a URI for the chosen AppMarket. market appends the keyword unencoded as a package id,
	 * while the others URL-encode it into a query, and any other value leaves the URI empty. If
	 * starting the activity throws, the exception is swallowed and the rest of the try block is
	 * skipped.
	 */
	final void searchWeb(AppMarket engine, String keyword) {
		StringBuilder url = new StringBuilder();
		if (engine == AppMarket.baidu){
			url.append("http://m.baidu.com/s?from=1588a&word=").append(
					URLEncoder.encode(keyword));
		} else if (engine == AppMarket.google){
			url.append("http://www.google.com.hk/search?q=").append(
					URLEncoder.encode(keyword));
		} else if (engine == AppMarket.market){
			url.append("market://details?id=").append(keyword);
		} else if (engine == AppMarket.easou){
			url.append("http://wap.easou.com/?q=").append(
					URLEncoder.encode(keyword));
		} else if (engine == AppMarket.soso) {
			url.append("http://fwd.3g.qq.com:8080/forward.jsp?bid=735&cd_f=72061&key=").append(
					URLEncoder.encode(keyword));
		}
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(url.toString()));
			startActivity(intent);
			com.b.a.a.a(this, "search", "type_" + engine);
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		this.position = position;
		final DialogBuilder builder = new DialogBuilder(this);
		ApkItem item = adapter.getItemAt(position);
		View v = View.inflate(this, R.layout.custom_title_view, null);
		String date = getString(R.string.modified_date,
				item.info.modifiedDate);
		TextView dateView = ((TextView) v.findViewById(R.id.date));
		dateView.setSelected(true);
		dateView.setText(date);
		String pathinfo = getString(R.string.path,
				item.info.path);
		TextView pkgView = ((TextView) v.findViewById(R.id.pkgName));
		pkgView.setSelected(true);
		pkgView.setText(pathinfo);
		builder.setContentView(v);
		// The three entries map to which values 0 (install), 1 (delete) and 2 (search) in
		// ItemMenuListener.
		builder.setItems(new String[] {
				getString(R.string.apk_install,
						item.info.appName),
				getString(R.string.apk_delete),
				getString(R.string.apk_search_baidu,
						item.info.appName) }, new ItemMenuListener(this));
		builder.setNegativeButton(R.string.dialog_cancel, null);
		builder.create();
	}
    /**
     * Hides the search box and the back and sort buttons, and shows the bottom bar and the exit
     * button. exitBatchMode reverses each of these, and neither method touches the checked flags.
     */
    public final void enterBatchMode(){
        searchEdit.setVisibility(View.GONE);
        batchMode = true;
        findViewById(R.id.bottom_l).setVisibility(View.VISIBLE);
        exitBatchButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
    }

    public final void exitBatchMode(){
        batchMode = false;
        searchEdit.setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_l).setVisibility(View.GONE);
        exitBatchButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        sortButton.setVisibility(View.VISIBLE);
    }

	/**
	 * Counts checked items among visible positions only. Each getItemAt call rescans the backing
	 * list while a filter is set, so the work grows quadratically with list size. A null adapter
	 * gives 0.
	 */
	public final int getSelectedCount() {
		int count = 0;
		if (adapter!=null){
			for (int i=adapter.getCount()-1;i>=0;i--){
				if (adapter.getItemAt(i).checked) count++;
			}
		}
		return count;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In batch mode, back only leaves batch mode and consumes the key; otherwise the activity
		// finishes and the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (batchMode){
				exitBatchMode();
				batchMode = false;
				return true;
			} else {
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onPause() {
        super.onPause();
        // The shake detector listens only while the activity is resumed, paired with
        // startListening in onResume.
        shakeDetector.stopListening();
        com.b.a.a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shakeDetector.startListening();
        com.b.a.a.b(this);
    }
}
