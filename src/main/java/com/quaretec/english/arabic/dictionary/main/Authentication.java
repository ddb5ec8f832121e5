/*
 * Shows a full-screen splash layout for _splashTime milliseconds, 4000 here, on a background
 * thread, then closes itself and starts MainAcivity.
 */
package com.quaretec.english.arabic.dictionary.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.quaretec.english.arabic.dictionary.R;

public class Authentication extends Activity {

	private Thread splashThread;
	public int touch = 0;
	protected int _splashTime = 4000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
	
		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					// Wait given period of time
					sleep(_splashTime);
				} catch (Exception ex) {
					// The finally block still runs after this return, so an interrupted wait also
					// closes the splash and opens the next screen.
					return;
				} finally {
					// Run your activity
					finish();
					Intent splashClose = new Intent(getApplicationContext(),
							MainAcivity.class);
					startActivity(splashClose);
				}
			}

		};

		splashThread.start();
		

	}
	
}
