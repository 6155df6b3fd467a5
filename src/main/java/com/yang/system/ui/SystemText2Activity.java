/*
 * Second text page: it shows its layout, gives the back label a Text2BackClickListener and the
 * next label a Text2CloseClickListener, and hands both this activity; the class keeps no other
 * state or logic.
 */
package com.yang.system.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.yang.accelerator.R;

public class SystemText2Activity extends Activity{
	private TextView backButton,nextButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_class_text2);
		backButton=(TextView) findViewById(R.id.tj_back);
		nextButton=(TextView) findViewById(R.id.tj_next);
		backButton.setOnClickListener(new Text2BackClickListener(this));
		nextButton.setOnClickListener(new Text2CloseClickListener(this));
	}
}
