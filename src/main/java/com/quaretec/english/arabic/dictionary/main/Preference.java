/*
 * Wraps the app's default SharedPreferences. fetchCurrentPreferences loads the stored word and
 * meaning into dictionaryWord, falling back to DEFAULT_WORD and DEFAULT_MEANING, while the other
 * methods read or write the firstStart flag and the stored word.
 */
package com.quaretec.english.arabic.dictionary.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {

	private Context context;
	public static String DEFAULT_WORD = "a";
	public static String DEFAULT_MEANING ="\u0627\u0646\u06af\u0631\u064a\u0632\u064a \u062d\u0631\u0648\ufffd? \u062a\u062d\u062c\u064a \u06a9\u0627 \u067e\u0647\u0644\u0627 \u062d\u0631\ufffd?";
	 /**
	  * Null until fetchCurrentPreferences runs; each call replaces it with a new DictionaryWord.
	  */
	 public DictionaryWord dictionaryWord = null;

	public Preference(Context context) {
		this.context = context;
	}

	public void fetchCurrentPreferences() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		dictionaryWord = new DictionaryWord();
		dictionaryWord.en = pref.getString("word",DEFAULT_WORD);
		dictionaryWord.ar = pref.getString("meaning",DEFAULT_MEANING);
	}

	public boolean isFirstStart() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Defaults to true, so a fresh install reports a first start until setFirstStart(false) is
		// saved.
		return pref.getBoolean("firstStart", true);
	}

	public void setFirstStart(boolean val) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = pref.edit();
		e.putBoolean("firstStart", val);
		// commit writes synchronously before returning.
		e.commit();
	}

	public void setWordName(String name) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = pref.edit();
		e.putString("word", name);
		e.commit();
	}

	
}
