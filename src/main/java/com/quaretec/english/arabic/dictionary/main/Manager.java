/*
 * Holds an application context together with a DatabaseHelper built from it, hands out Preference
 * objects bound to that context, and has a static call that disables the keyguard through
 * KeyguardManager.
 */
package com.quaretec.english.arabic.dictionary.main;

import android.app.KeyguardManager;
import android.content.Context;

public class Manager {

	private Context context;
	DatabaseHelper databaseHelper;
	public static boolean isPhoneIdle = true;

	public Manager(Context applicationContext) {
		this.context = applicationContext;
		databaseHelper= new DatabaseHelper(applicationContext);
	}
	public static void releaseScreen(Context context) {
		KeyguardManager km = (KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
		final KeyguardManager.KeyguardLock kl = km.newKeyguardLock("TAG");
		kl.disableKeyguard();

	}
	public Context getContext() {
		return context;
	}
	/**
	 * Returns a new Preference on each call.
	 */
	public Preference getPreference() {
		return new Preference(context);
	}

	
}
