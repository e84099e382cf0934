package com.pritatec.monkeymote;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pritatec.monkeymotelite.R;

import evnomex.ActionBarHelper;
import evnomex.BaseActivity;

/**
 * Shows the message passed in extra "m" (ConnectActivity.showErrorScreen) and nothing else.
 */
public class ErrorActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		Toolbar toolbar = findViewById(R.id.toolbar_top);
		setSupportActionBar(toolbar);
		ActionBarHelper actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(R.string.title_activity_error);
		}
		// The key must stay "m", the extra name the sender puts the message under.
		String message = getIntent().getStringExtra("m");
		TextView tvMessage = findViewById(R.id.tvErrorMessage);
		// An intent without the extra shows an empty message.
		tvMessage.setText(message != null ? message : "");
	}
}
