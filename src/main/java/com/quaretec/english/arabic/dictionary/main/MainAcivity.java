/*
 * Runs the main dictionary screen. The user types an English word in an autocomplete field, and
 * the search button looks it up through DatabaseHelper, shows the reshaped Arabic meaning in an
 * Arabic font and records the word as history and recent through DatabaseHandler. A background
 * thread fills the autocomplete list, and mHandler attaches it on the main thread. TextToSpeech
 * reads the typed text aloud once onInit enables the speak button. The favourite button toggles
 * the last searched word among favourites after a confirmation dialog, and the bottom-menu buttons
 * open the history, favourite, recent and about screens, two of them followed by an interstitial
 * ad.
 */
package com.quaretec.english.arabic.dictionary.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quaretec.english.arabic.dictionary.R;
import com.quaretec.english.arabic.dictionary.databases.DatabaseHandler;
import com.quaretec.english.arabic.dictionary.models.StoreWords;
import com.quaretec.english.arabic.dictionary.models.WORDTYPE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainAcivity extends AppCompatActivity implements
		TextToSpeech.OnInitListener {

	/**
	 * Built in onCreate inside a try block; if the constructor throws, the error is caught and
	 * this field stays null.
	 */
	private DatabaseHelper dbHelper;
	/**
	 * ActualstringToSearch holds the trimmed text from the last search and stringToSearch its
	 * lower-case form used for the lookup; the trimmed form is what history and favourites store.
	 */
	String ActualstringToSearch, stringToSearch, ActualstringToSearch1,
			stringToSearch1;
	private TextToSpeech tts;
	ImageButton btn_Speak, btn_Search;
	int count = 0;
	TextView txtVw_Word, txtVw_Meaning, meansTitle;
	AutoCompleteTextView myAutoCompleteTextView;
	Button btn_favorite, btn_recent, _btnHistory, btnFavourite, btnAbout;
	DatabaseHandler databaseHandler;
	private static String TranslatedText;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	private String url;

	@Override
	protected void onDestroy() {
		// Stops any speech in progress and then releases the engine that onCreate created for this
		// activity.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		databaseHandler = DatabaseHandler.getInstance(this);

		setContentView(R.layout.activity_main);
		// The activity passes itself as the init listener, so onInit runs once the engine is
		// ready; until then btn_Speak stays disabled.
		tts = new TextToSpeech(this, this);

		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		// Each time an interstitial is dismissed a new one is requested, so a later menu tap that
		// checks isLoaded can show another.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				requestNewInterstitial();
			}
		});
		// This loads the first interstitial. loadInterstitialIfNone skips the load if one is already
		// loading or loaded.
		loadInterstitialIfNone();

		mAdView = findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		txtVw_Word = findViewById(R.id.txtVwEnglishWord);
		txtVw_Meaning = findViewById(R.id.txtVwUrduMeaning);

		findViewById(R.id.btnabout).setOnClickListener(
				onBottomMenuClickListener);
		findViewById(R.id.btnFavouriteActivity).setOnClickListener(
				onBottomMenuClickListener);
		findViewById(R.id.btnHistoryActivity).setOnClickListener(
				onBottomMenuClickListener);
		findViewById(R.id.btnRecentActivity).setOnClickListener(
				onBottomMenuClickListener);

		// createDataBase prepares the database file, then a writable handle is opened and closed;
		// an IOException and any other exception are both caught and ignored.
		try {
			dbHelper = new DatabaseHelper(getApplicationContext());

			try {
				dbHelper.createDataBase();
				dbHelper.getWritableDatabase();
				dbHelper.close();

			} catch (IOException ioe) {

			}
		} catch (Exception e) {

		}

		myAutoCompleteTextView = findViewById(R.id.autoCompleteTextView1);
		// Only starts the background load; the adapter is attached later, when mHandler gets the
		// message, so the field shows no suggestions until then.
		initAutocompleteTextView();
		// Replaces the field's key listener with one that has auto-text on and never capitalises.
		TextKeyListener input = TextKeyListener.getInstance(true,
				TextKeyListener.Capitalize.NONE);
		myAutoCompleteTextView.setKeyListener(input);

		btn_Speak = findViewById(R.id.btn_Speak);
		// A layout's android:enabled is not applied to an ImageButton, so it starts disabled here.
		btn_Speak.setEnabled(false);

		btnFavourite = findViewById(R.id.btnFavourite);

		btnFavourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// ActualstringToSearch is null until the first search. The favourite word is the
				// last searched text, not whatever is in the field now; a search that finds nothing
				// disables this button.
				final String word = ActualstringToSearch;
				// Taken from the meaning view, so it is the reshaped Arabic text of the last
				// successful search; if it is blank, tapping the button does nothing.
				final String meaning = txtVw_Meaning.getText().toString();

				// Checked when the button is tapped, so the Yes action deletes or adds according
				// to the state at that moment.
				final boolean isFav = databaseHandler.isWordExists(word,
						WORDTYPE.FAVOURTIE.name());

				if (meaning.trim().length() > 0) {

					String s;

					if (isFav) {
						s = getString(R.string.remove_fav_msg);
					} else {
						s = getString(R.string.insert_fav_msg);
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							MainAcivity.this);

					builder.setMessage(s);

					builder.setNegativeButton(getString(R.string.no), null);

					builder.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

									if (isFav) {
										databaseHandler.deleteWordByType(
												word,
												WORDTYPE.FAVOURTIE.name());
									} else {
										addFavourite(word, meaning);
									}
								}
							});

					AlertDialog d = builder.create();
					d.show();
				}
			}
		});

		btn_Speak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				speakOut();
			}

		});
		btn_Search = findViewById(R.id.btn_Search);
		btn_Search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Example: typing "  Apple " stores "Apple" here and looks up "apple"; the trimmed
				// but not lower-cased text is what gets saved.
				ActualstringToSearch = myAutoCompleteTextView.getText()
						.toString().trim();
				DictionaryWord obj;
				stringToSearch = ActualstringToSearch.toLowerCase();


				dbHelper.getWordCursor(stringToSearch).close();

				obj = dbHelper.getWord(stringToSearch);

				// A hit needs a non-null result with a non-empty en field; anything else counts as
				// not found and disables the favourite button, so it cannot act on the meaning
				// still shown from an earlier search.
				if (obj != null && obj.en != null && !obj.en.isEmpty()) {

					btnFavourite.setEnabled(true);
					txtVw_Meaning.setText(obj.en);

					// The font is loaded from assets on every successful search, and the meaning
					// is shown at size 23 in sp, the default unit of setTextSize.
					Typeface font = Typeface.createFromAsset(getAssets(),
							"font/adobe-arabic-bold-1.ttf");

					txtVw_Meaning.setTypeface(font);
					txtVw_Meaning.setTextSize(23);

					// obj.ar goes through ArabicUtilities.reshape before display, and the reshaped
					// string is also what history and recent store.
					final String meaning = ArabicUtilities.reshape(obj.ar.toString());

					txtVw_Meaning.setText(meaning);

					// Only non-blank meanings are recorded, so a word whose Arabic text is empty
					// is shown but not saved.
					if (meaning.trim().length() > 0) {
						addHistoryandRecent(ActualstringToSearch, meaning);
					}
				}

				else {
					btnFavourite.setEnabled(false);
					Toast.makeText(getApplication(), "No Word Found",
							Toast.LENGTH_LONG).show();

				}
				// Hide Keypad
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Runs for both outcomes, so the soft keyboard closes after every search.
				imm.hideSoftInputFromWindow(
						myAutoCompleteTextView.getWindowToken(), 0);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			super.onKeyDown(keyCode, event);

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onInit(int status) {

		// The speak button is enabled only when the engine started and accepts English; on missing
		// data or an unsupported language a toast appears and the button stays disabled.
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.ENGLISH);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(this, "Language not supported",
						Toast.LENGTH_LONG).show();
				Log.e("TTS", "Language is not supported");
			} else {
				btn_Speak.setEnabled(true);

			}

		} else {
			Log.e("TTS", "Initilization Failed");
		}

	}

	private void speakOut() {
		// Reads the field's current text, not the last searched word; QUEUE_FLUSH drops any speech
		// still playing, and an empty field speaks a prompt string instead.
		TextView t = findViewById(R.id.autoCompleteTextView1);
		String text = t.getText().toString();

		if (text.length() == 0) {

			tts.speak(getString(R.string.you_haven_t_typed_text),
					TextToSpeech.QUEUE_FLUSH, null);
		} else {

			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}

	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts focus back on the search field each time the activity returns to the foreground.
		findViewById(R.id.autoCompleteTextView1)
				.requestFocus();
	}

	/**
	 * Makes one StoreWords object and passes it to addWord twice, changing only its type from
	 * HISTORY to RECENT, so each search adds an entry to both lists.
	 */
	public void addHistoryandRecent(String word, String meaning) {
		StoreWords storeWords = new StoreWords();
		storeWords.setWord(word);
		storeWords.setMeaning(meaning);
		storeWords.setType(WORDTYPE.HISTORY.name());
		databaseHandler.addWord(storeWords);

		storeWords.setType(WORDTYPE.RECENT.name());
		databaseHandler.addWord(storeWords);

	}

	private void loadInterstitialIfNone() {
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Unlike loadInterstitialIfNone this requests unconditionally; it is called from onAdClosed,
	 * after the shown ad has been used.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

	}

	View.OnClickListener onBottomMenuClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// History and Recent open their screen and then show an interstitial if one is ready;
			// Favourite and About open without an ad, and any other id does nothing.
			switch (v.getId()) {
				case R.id.btnHistoryActivity:

					startActivity(new Intent(MainAcivity.this,
							HistoryActivity.class));


					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}

					break;

				case R.id.btnFavouriteActivity:

					startActivity(new Intent(MainAcivity.this,
							FavoriteActivity.class));

					break;

				case R.id.btnRecentActivity:

					startActivity(new Intent(MainAcivity.this,
							RecentActivity.class));

					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					}

					break;
				case R.id.btnabout:
					startActivity(new Intent(MainAcivity.this, about.class));
					break;
				default:
					break;
			}
		}
	};

	public void addFavourite(String word, String meaning) {

		StoreWords storeWords = new StoreWords();
		storeWords.setWord(word);
		storeWords.setMeaning(meaning);
		storeWords.setType(WORDTYPE.FAVOURTIE.name());

		databaseHandler.addWord(storeWords);
	}

	/**
	 * words starts empty and is replaced by the loader thread before it signals mHandler; the
	 * adapter is built from whatever list this field refers to when the message arrives.
	 */
	Thread thread;
	List<String> words = new ArrayList<String>();

	/**
	 * Runs on the thread started by initAutocompleteTextView with its own DatabaseHelper, not
	 * dbHelper, and sends message 0 to the main thread when the words are loaded.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			// To fetch data from database

			words = new DatabaseHelper(MainAcivity.this).getAllWords();

			// call to main thread
			mHandler.sendEmptyMessage(0);
		}
	};

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may touch views; threshold 1 shows suggestions after the first typed character.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MainAcivity.this, android.R.layout.simple_spinner_item,
					words);

			myAutoCompleteTextView.setThreshold(1);

			myAutoCompleteTextView.setAdapter(adapter);

		}
	};

	/**
	 * Each call starts a new thread and overwrites the thread field; onCreate calls it once.
	 */
	public void initAutocompleteTextView() {
		// To load all words from database (separate thread)
		thread = new Thread(runnable);
		thread.start();
	}

}
