/*
 * Drives MainAcivity through its views under Robolectric. A search fills in the meaning and
 * records the word. Suggestions come from the dictionary. The speak button follows TextToSpeech's
 * init result and whether English is available, and the favourite button asks before it adds or
 * removes. The bottom buttons open the other screens. Each test builds a new activity and reads
 * the same DatabaseHandler the activity uses. search and words are shared with SavedWordsTest.
 */
package com.quaretec.english.arabic.dictionary.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quaretec.english.arabic.dictionary.R;
import com.quaretec.english.arabic.dictionary.databases.DatabaseHandler;
import com.quaretec.english.arabic.dictionary.models.StoreWords;
import com.quaretec.english.arabic.dictionary.models.WORDTYPE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainAcivityTest {

	private MainAcivity activity;
	private DatabaseHandler store;

	@Before
	public void startMainScreen() {
		activity = Robolectric.buildActivity(MainAcivity.class).setup().get();
		// Returns the instance the activity made for this test's application, as the later
		// assertSame checks; FreshStoreApplication has dropped the previous test's one.
		store = DatabaseHandler.getInstance(activity);
	}

	/**
	 * Types the text into the field and clicks Search, as a user would.
	 */
	static void search(MainAcivity activity, String text) {
		((TextView) activity.findViewById(R.id.autoCompleteTextView1)).setText(text);
		activity.findViewById(R.id.btn_Search).performClick();
	}

	/**
	 * Keeps only the word text of one type's rows, in the store's order, so a whole list can be
	 * compared through toString.
	 */
	static List<String> words(DatabaseHandler store, WORDTYPE type) {
		List<String> words = new ArrayList<String>();
		for (StoreWords word : store.getAllWords(type.name())) {
			words.add(word.getWord());
		}
		return words;
	}

	@Test
	public void searchShowsJoinedArabicMeaningAndSavesTheWord() {
		// The spaces and capital letter check that the search trims its input and still finds the
		// dictionary's lowercase entry, while History and Recent keep the word as "Book".
		search(activity, " Book ");

		// "kitab" in the joined forms: initial kaf, medial teh, final alef, then beh alone, as alef joins no letter after it.
		TextView meaning = (TextView) activity.findViewById(R.id.txtVwUrduMeaning);
		assertEquals("\uFEDB\uFE98\uFE8E\uFE8F", meaning.getText().toString());
		assertEquals("[Book]", words(store, WORDTYPE.HISTORY).toString());
		assertEquals("[Book]", words(store, WORDTYPE.RECENT).toString());
	}

	@Test
	public void searchForUnknownWordToastsAndSavesNothing() {
		search(activity, "qwerty");

		assertEquals("No Word Found", ShadowToast.getTextOfLatestToast());
		assertTrue(words(store, WORDTYPE.HISTORY).isEmpty());
		assertTrue(words(store, WORDTYPE.RECENT).isEmpty());
	}

	@Test
	public void suggestionsHoldEveryDictionaryWord() throws Exception {
		// Suggestions load on the activity's own thread; joining it and then idling the main
		// looper lets any update posted back to the UI finish before the adapter is read.
		activity.thread.join();
		shadowOf(Looper.getMainLooper()).idle();

		AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(R.id.autoCompleteTextView1);
		ListAdapter adapter = field.getAdapter();
		// 45 is the dictionary's word count, the same number StoresTest gets from getAllWords. A
		// threshold of 1 shows suggestions after the first typed letter.
		assertEquals(45, adapter.getCount());
		assertEquals("book", adapter.getItem(0));
		assertEquals(1, field.getThreshold());
	}

	@Test
	public void speakIsEnabledWithEnglishAndSpeaksTheField() {
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// A successful init with no language available still leaves the button disabled; only
		// after English is added does a second init enable it.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertFalse(activity.findViewById(R.id.btn_Speak).isEnabled());

		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(activity.findViewById(R.id.btn_Speak).isEnabled());

		activity.findViewById(R.id.btn_Speak).performClick();
		// With an empty field the app speaks its prompt string instead.
		assertEquals(activity.getString(R.string.you_haven_t_typed_text), tts.getLastSpokenText());
		((TextView) activity.findViewById(R.id.autoCompleteTextView1)).setText("water");
		activity.findViewById(R.id.btn_Speak).performClick();
		assertEquals("water", tts.getLastSpokenText());
	}

	@Test
	public void favouriteIsAddedThenRemovedAfterASearch() {
		// Before any search there is no current word, so no dialog opens.
		activity.findViewById(R.id.btnFavourite).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		search(activity, "book");
		activity.findViewById(R.id.btnFavourite).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.insert_fav_msg), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idled so that any work posted by the dialog's handler is done before the store is
		// queried.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(store.isWordExists("book", WORDTYPE.FAVOURTIE.name()));

		activity.findViewById(R.id.btnFavourite).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.remove_fav_msg), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(store.isWordExists("book", WORDTYPE.FAVOURTIE.name()));
		// The screen and the test share one handler, so both see the same rows.
		assertSame(store, activity.databaseHandler);

		// The meaning of "book" is still shown, but it must not be saved as the unknown word's.
		search(activity, "qwerty");
		assertFalse(activity.findViewById(R.id.btnFavourite).isEnabled());
	}

	@Test
	public void bottomMenuOpensEachScreenWithTheInterstitialOnHistoryAndRecent() {
		int[] buttons = {R.id.btnHistoryActivity, R.id.btnFavouriteActivity, R.id.btnRecentActivity, R.id.btnabout};
		Class<?>[] screens = {HistoryActivity.class, FavoriteActivity.class, RecentActivity.class, about.class};
		// Expected InterstitialAd log entries for each button, in order. Only History and Recent
		// show an ad, with a load logged after the show; Favourites and About log nothing.
		String[] ads = {"[shown, loaded]", "[]", "[shown, loaded]", "[]"};
		for (int i = 0; i < buttons.length; i++) {
			// Cleared before each click, so each check sees only that click's entries.
			ShadowLog.clear();
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			List<String> adEvents = new ArrayList<String>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
				adEvents.add(item.msg);
			}
			assertEquals(ads[i], adEvents.toString());
		}
	}
}
