package com.quaretec.english.arabic.dictionary.main;

import android.app.Activity;
import android.os.Bundle;

import com.quaretec.english.arabic.dictionary.R;

/**
 * About screen: the app's name and what it is.
 */
public class about extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
