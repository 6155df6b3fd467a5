/*
 * Shows a text layout, attaches a Text1CloseClickListener to the back label and a
 * Text1NextClickListener to the next label, and gives each of them this activity; the class keeps
 * no other state or logic.
 */
package com.yang.system.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.yang.accelerator.R;

public class SystemText1Activity extends Activity{
	private TextView backButton,nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phoen_class_text1);
		backButton=(TextView) findViewById(R.id.tj_back);
		nextButton=(TextView) findViewById(R.id.tj_next);
		backButton.setOnClickListener(new Text1CloseClickListener(this));
		nextButton.setOnClickListener(new Text1NextClickListener(this));
	}
	
	
}
