/*
 * Tests the layers below the screens without building any activity. These are DatabaseHandler's
 * per-type queries and deletions, the bundled dictionary through DatabaseHelper, and the
 * Preference values read through Manager. The keyguard release and the Utils selection and network
 * helpers are checked as well. The store is the singleton of the test's application, which
 * FreshStoreApplication resets for each test.
 */
package com.quaretec.english.arabic.dictionary.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.quaretec.english.arabic.dictionary.databases.DatabaseHandler;
import com.quaretec.english.arabic.dictionary.models.StoreWords;
import com.quaretec.english.arabic.dictionary.models.WORDTYPE;
import com.quaretec.english.arabic.dictionary.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The saved-word store, the dictionary, the preferences and the helpers that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final DatabaseHandler store = DatabaseHandler.getInstance(app);

	@Test
	public void listsFlagFavouritesAndDeletionsKeepToTheirType() {
		SavedWordsTest.save("sun", WORDTYPE.HISTORY);
		SavedWordsTest.save("moon", WORDTYPE.HISTORY);
		SavedWordsTest.save("sun", WORDTYPE.FAVOURTIE);
		// sun is saved twice as FAVOURTIE, so the table holds duplicates, and deleteWordByType
		// removes both and returns 2.
		SavedWordsTest.save("sun", WORDTYPE.FAVOURTIE);
		List<StoreWords> history = store.getAllWords(WORDTYPE.HISTORY.name());
		// A History row is flagged favourite when its word also has a FAVOURTIE row: sun is, moon
		// is not.
		assertTrue(history.get(0).isFavourite());
		assertFalse(history.get(1).isFavourite());
		// Index 1 is the duplicate sun, which is flagged as well.
		assertTrue(store.getAllWords(WORDTYPE.FAVOURTIE.name()).get(1).isFavourite());

		assertEquals(2, store.deleteWordByType("sun", WORDTYPE.FAVOURTIE.name()));
		assertFalse(store.isWordExists("sun", WORDTYPE.FAVOURTIE.name()));
		assertTrue(store.isWordExists("sun", WORDTYPE.HISTORY.name()));

		StoreWords sun = store.getWord(history.get(0).getId());
		assertEquals("sun meaning", sun.getMeaning());
		assertEquals(WORDTYPE.HISTORY.name(), sun.getType());
		// deleteWord takes the id as a string and returns the number of rows removed, here 1;
		// getWord then returns null for that id.
		assertEquals(1, store.deleteWord(String.valueOf(sun.getId())));
		assertNull(store.getWord(sun.getId()));

		SavedWordsTest.save("star", WORDTYPE.RECENT);
		// The list overload removes the given History rows; the type-only overload returns its
		// count, 1 for the single Recent star.
		store.deleteAllWordsofType(store.getAllWords(WORDTYPE.HISTORY.name()), WORDTYPE.HISTORY.name());
		assertTrue(store.getAllWords(WORDTYPE.HISTORY.name()).isEmpty());
		assertEquals(1, store.deleteAllWordsofType(WORDTYPE.RECENT.name()));
	}

	@Test
	public void dictionaryPreferencesAndDeviceHelpers() throws Exception {
		DatabaseHelper dictionary = new DatabaseHelper(app);
		dictionary.createDataBase();
		Cursor cursor = dictionary.getWordCursor("sea");
		assertTrue(cursor.moveToFirst());
		assertEquals("sea", cursor.getString(cursor.getColumnIndex("Word")));
		assertEquals("\u0628\u062d\u0631", cursor.getString(1));
		// Lookups match whole words only: the prefix "se" finds no row, and an unknown word gives
		// a result whose en is null.
		assertEquals(0, dictionary.getWordCursor("se").getCount());
		assertNull(dictionary.getWord("zzz").en);
		assertEquals(45, dictionary.getAllWords().size());

		Preference preference = new Manager(app).getPreference();
		assertTrue(preference.isFirstStart());
		preference.setFirstStart(false);
		assertFalse(preference.isFirstStart());
		// With no word stored, the current word falls back to Preference.DEFAULT_WORD. After
		// setWordName the English changes, while the meaning stays DEFAULT_MEANING.
		assertEquals(Preference.DEFAULT_WORD, dictionary.getCurrentWord().en);
		preference.setWordName("moon");
		assertEquals("moon", dictionary.getCurrentWord().en);
		assertEquals(Preference.DEFAULT_MEANING, dictionary.getCurrentWord().ar);

		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		Manager.releaseScreen(app);
		// Reads the keyguard lock's state from the shadow after releaseScreen.
		assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());

		StoreWords checked = new StoreWords(1, "a", "b", WORDTYPE.RECENT.name());
		checked.toggleCheck();
		List<StoreWords> words = Arrays.asList(new StoreWords(), checked, new StoreWords());
		// Only the toggled item counts; new StoreWords start unchecked.
		assertEquals(1, Utils.getAllSelectedWordsCount(words));
		assertEquals(Arrays.asList(checked), Utils.getAllSelectedWords(words));

		// Robolectric starts with an active network; clearing it makes isNetworkConnected return
		// false.
		assertTrue(Utils.isNetworkConnected(app));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Utils.isNetworkConnected(app));
	}
}
