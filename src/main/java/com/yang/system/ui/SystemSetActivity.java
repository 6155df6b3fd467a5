/*
 * Builds a settings screen from a SettingsPanel and a DeepUninstallerView and places their views
 * in a ViewPager. Both objects get the same SystemSetHandler, so a message posted to it comes back
 * here as the root explanation dialog (what 1) or the about dialog (what 2). Tab highlighting
 * always goes through highlightTab, which is called from tab clicks and from
 * SystemSetPageListener.
 */
package com.yang.system.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenex.deepuninstaller.DeepUninstallerActivity;
import com.zallenex.deepuninstaller.DeepUninstallerView;
import com.zallenex.deepuninstaller.DialogBuilder;
import com.yang.accelerator.R;
import com.yang.system.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab settings screen. Page 0 is the SettingsPanel view and page 1 is the uninstaller settings
 * view, and both tab clicks and swipes keep the highlight matched to the page.
 */
public class  SystemSetActivity extends Activity implements OnClickListener {
		private WindowManager windowManager = null;
		private RelativeLayout tab1,tab2;
		private TextView tabText1,tabText2,backButton;


		private ViewPager pager;
		private List pages;
	  /**
	   * Bound to the looper of the thread that constructs the activity, so the dialogs it triggers
	   * are built on that thread.
	   */
	  public Handler handler = new SystemSetHandler( this);
	  private DeepUninstallerView uninstallerSettings;
	  
	  private SettingsPanel settingsPage;

	/**
	 * Fills a DialogBuilder with the about title and message and one acknowledge button with no
	 * listener, then calls create; it is reached through handler message 2.
	 */
	public final void showAboutDialog() {
		DialogBuilder dlgBuilder=new DialogBuilder(this);
		dlgBuilder.setTitle(R.string.guanyutile);
		dlgBuilder.setMessage(getString(R.string.guangyu));
		dlgBuilder.setPositiveButton(R.string.dialog_ack, null);
		dlgBuilder.create();
	}
	/**
	 * Swaps the selected bar and colour between the two tab labels; a position other than 0 or 1
	 * changes nothing.
	 */
	public final void highlightTab(int position) {
		switch(position){
		case 0:
			tabText1.setBackgroundResource(R.drawable.yang_select_bar);
			tabText2.setBackgroundResource(R.drawable.yang_set2);
			tabText1.setTextColor(getResources().getColor(R.color.selected));
			tabText2.setTextColor(getResources().getColor(R.color.wenzi11));
		break;
		case 1:
			tabText2.setBackgroundResource(R.drawable.yang_select_bar);
			tabText1.setBackgroundResource(R.drawable.yang_set2);
			tabText2.setTextColor(getResources().getColor(R.color.selected));
			tabText1.setTextColor(getResources().getColor(R.color.wenzi11));
		break;
		default:
		break;
	}
		
	}
	/**
	 * Same steps as showAboutDialog, but the message string is formatted with the app name; it is
	 * reached through handler message 1.
	 */
	public final void showRootDialog() {
		DialogBuilder dlgBuilder=new DialogBuilder(this);
		dlgBuilder.setTitle(R.string.dialog_title_why_root);
		dlgBuilder.setMessage(getString(R.string.dialog_root_why_root,
				getString(R.string.app_name)));
		dlgBuilder.setPositiveButton(R.string.dialog_ack, null);
		dlgBuilder.create();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system_set);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		tab1=(RelativeLayout) findViewById(R.id.yang_setlin1);
				tab2=(RelativeLayout)findViewById(R.id.yang_setlin2);
				tabText1=(TextView) findViewById(R.id.yang_setbt1);
				tabText2=(TextView)findViewById(R.id.yang_setbt2);
				backButton=(TextView) findViewById(R.id.yang_back);
				pager=(ViewPager) findViewById(R.id.viewpager);
			// The uninstaller page is built with the static DeepUninstallerActivity.instance
			// rather than with this activity.
			uninstallerSettings =new DeepUninstallerView(DeepUninstallerActivity.instance);
				uninstallerSettings.setHandler(handler);
				// Content is built before getView supplies the page-1 view below.
				this.uninstallerSettings.buildContent();
				pages=new ArrayList();
				LayoutInflater inflater=LayoutInflater.from(this);
				View v=inflater.inflate(R.layout.ynag_setone_activity, null);


				settingsPage =new SettingsPanel(this, v );
				this.settingsPage.setHandler(handler);
				View v1=uninstallerSettings.getView();
			
				// This order fixes the indexes that highlightTab, onClick and
				// SystemSetPageListener assume: the inflated settings view at 0 and the
				// uninstaller view at 1.
				pages.add(v);
				pages.add(v1);
			
				tab1.setOnClickListener(this);
				tab2.setOnClickListener(this);
				backButton.setOnClickListener(this);
				pager.setAdapter(new ViewListPagerAdapter(pages));	
				pager.setOnPageChangeListener(new SystemSetPageListener(this));
				// The pager starts on page 0, so the first tab is highlighted here to match.
				highlightTab(0);
	}
@Override
	public void onClick(View v) {
	switch(v.getId()){
	case R.id.yang_setlin1:
		// The tab is highlighted before setCurrentItem; when the page actually changes, the page
		// listener sets the same highlight a second time.
		highlightTab(0);
		pager.setCurrentItem(0);
		break;
	case R.id.yang_setlin2:
		highlightTab(1);
		pager.setCurrentItem(1);
		break;
	case R.id.yang_back:
		finish();
		break;
	}
	}
}
