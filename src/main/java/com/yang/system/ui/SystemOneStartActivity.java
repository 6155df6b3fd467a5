/*
 * Runs a four-page welcome pager with a dot indicator and two buttons. SystemOneStartPageListener
 * reports each selected page back through highlightDot and currentPage, and onClick reads
 * currentPage either to advance the pager or, from the last page or through the left button, to
 * open DeepUninstallerActivity and finish this screen. The page count of four is fixed in three
 * places: the inflated list, the switch in highlightDot and the checks against 3 in onClick, so
 * adding a page means changing all of them.
 */
package com.yang.system.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zallenex.deepuninstaller.DeepUninstallerActivity;
import com.yang.accelerator.R;
import com.yang.system.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemOneStartActivity extends Activity implements OnClickListener{
	private ViewPager pager;
	private View page1,page2,page3,page4;
	/**
	 * Holds the four inflated welcome views in page order, shown by the adapter at indexes 0 to 3.
	 */
	private List pages;
	private TextView dot1,dot2,dot3,dot4;
	private ViewListPagerAdapter pagerAdapter;//适配器
	TextView leftButton,rightButton;
	/**
	 * Index of the page on screen, kept in step by SystemOneStartPageListener.onPageSelected
	 * rather than by onClick.
	 */
	int currentPage=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_one_start);
		pager=(ViewPager) findViewById(R.id.viewpager);
		leftButton=(TextView) findViewById(R.id.yang_one_left);
		rightButton=(TextView) findViewById(R.id.yang_one_rigth);
		dot1=(TextView) findViewById(R.id.yang_one_tv1);
		dot2=(TextView) findViewById(R.id.yang_one_tv2);
		dot3=(TextView) findViewById(R.id.yang_one_tv3);
		dot4=(TextView) findViewById(R.id.yang_one_tv4);
		pages=new ArrayList();
		page1=View.inflate(this, R.layout.system_welcom1, null);
		page2=View.inflate(this, R.layout.system_welcom2, null);
		page3=View.inflate(this, R.layout.system_welcom3, null);
		page4=View.inflate(this, R.layout.system_welcom4, null);
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		pages.add(page4);
		pagerAdapter=new ViewListPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		pager.setOnPageChangeListener(new SystemOneStartPageListener(this));
		// The buttons and first dot are set up directly below so that page 0 starts in the same
		// state onPageSelected gives it.
		pager.setCurrentItem(0);
		leftButton.setBackgroundResource(R.drawable.yang_one_btnor);
		leftButton.setText("跳  过");
		rightButton.setText("下一个");
		highlightDot(0);
	}
		/**
		 * Gives the dot at position the selected background and the other three the normal one;
		 * any position outside 0 to 3 leaves all dots unchanged.
		 */
		public final void  highlightDot(int position){
			switch(position){
		case 0:
			dot1.setBackgroundResource(R.drawable.yang_bar2);
			dot2.setBackgroundResource(R.drawable.yang_bar1);
			dot3.setBackgroundResource(R.drawable.yang_bar1);
			dot4.setBackgroundResource(R.drawable.yang_bar1);
		break;
		case 1:
			dot2.setBackgroundResource(R.drawable.yang_bar2);
			dot1.setBackgroundResource(R.drawable.yang_bar1);
			dot3.setBackgroundResource(R.drawable.yang_bar1);
			dot4.setBackgroundResource(R.drawable.yang_bar1);
		break;
		case 2:
			dot3.setBackgroundResource(R.drawable.yang_bar2);
			dot2.setBackgroundResource(R.drawable.yang_bar1);
			dot1.setBackgroundResource(R.drawable.yang_bar1);
			dot4.setBackgroundResource(R.drawable.yang_bar1);
		break;
		case 3:
			dot4.setBackgroundResource(R.drawable.yang_bar2);
			dot2.setBackgroundResource(R.drawable.yang_bar1);
			dot3.setBackgroundResource(R.drawable.yang_bar1);
			dot1.setBackgroundResource(R.drawable.yang_bar1);
		break;
		default:
		break;
			}
		}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.yang_one_rigth){
			// setCurrentItem updates currentPage right away, so the last-page check must not run after advancing
			if(currentPage<3){
				pager.setCurrentItem(currentPage+1);
			}
			else if(currentPage==3){
				Intent intent=new Intent(SystemOneStartActivity.this,DeepUninstallerActivity.class);
				startActivity(intent);
				finish();
			}
		}
			// Left button: leaves for DeepUninstallerActivity from any page where it still takes
			// clicks.
			if(v.getId()==R.id.yang_one_left){
				Intent intent=new Intent(SystemOneStartActivity.this,DeepUninstallerActivity.class);
				startActivity(intent);
				finish();
			}
	}
}
