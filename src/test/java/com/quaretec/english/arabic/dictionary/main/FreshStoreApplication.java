package com.quaretec.english.arabic.dictionary.main;

import android.app.Application;

import com.quaretec.english.arabic.dictionary.databases.DatabaseHandler;

import java.lang.reflect.Field;

/**
 * The tests' application (robolectric.properties). Each test has a new application, so the one
 * DatabaseHandler that the app keeps is dropped here and made again on that test's application.
 */
public class FreshStoreApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			Field instance = DatabaseHandler.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
