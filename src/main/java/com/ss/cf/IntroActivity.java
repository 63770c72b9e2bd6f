/*
 * Shows the intro layout. Intro is never registered in code, so it is reached through the layout's
 * onClick attribute, which requires it to be public and to take a View.
 */
package com.ss.cf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Intro screen: btn_next opens ChoiceFrameActivity.
 */
public class IntroActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
	}

	public void Intro(View v) {
		startActivity(new Intent(getApplicationContext(), ChoiceFrameActivity.class));
	}
}
