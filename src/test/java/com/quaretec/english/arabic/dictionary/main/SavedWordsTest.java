/*
 * Tests the saved-word screens against the real DatabaseHandler under Robolectric. Words come
 * either from MainAcivity searches or straight from save. A screen is then built and read back
 * through its adapter's rows. Long presses and item clicks go through the list's listeners to
 * drive selection mode, and confirm presses the newest dialog's Yes button. RecentActivity's link
 * buttons, the rows' favourite button and the About layout are checked too.
 */
package com.quaretec.english.arabic.dictionary.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaretec.english.arabic.dictionary.R;
import com.quaretec.english.arabic.dictionary.databases.DatabaseHandler;
import com.quaretec.english.arabic.dictionary.models.StoreWords;
import com.quaretec.english.arabic.dictionary.models.WORDTYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Recent, History and Favourites screens, their rows and the About screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedWordsTest {

	/**
	 * Calls the list's long-press listener directly; SavedWordsActivity ignores the view and id,
	 * so null and 0 are passed.
	 */
	private static void longPress(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
	}

	/**
	 * Presses Yes on the newest dialog, then idles the main looper so that work posted by its
	 * handler finishes before anything is checked.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a fresh row for the position from the adapter, so each call reflects the current data
	 * and checked states.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Joins every row's word with single spaces; an empty list gives "".
	 */
	private static String shown(ListView list) {
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			words.append(((TextView) row(list, i).findViewById(R.id.tvWord)).getText()).append(' ');
		}
		return words.toString().trim();
	}

	/**
	 * Writes a row straight to the store, with the meaning "<word> meaning" and the type's enum
	 * name.
	 */
	static void save(String word, WORDTYPE type) {
		StoreWords storeWords = new StoreWords();
		storeWords.setWord(word);
		storeWords.setMeaning(word + " meaning");
		storeWords.setType(type.name());
		DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).addWord(storeWords);
	}

	@Test
	public void recentListsSearchesAndDeletesTheSelectedOnes() {
		MainAcivity main = Robolectric.buildActivity(MainAcivity.class).setup().get();
		// Each search records the word in both Recent and History, which the counts after the
		// delete rely on.
		MainAcivityTest.search(main, "book");
		MainAcivityTest.search(main, "water");
		Activity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
		ListView list = (ListView) recent.findViewById(R.id.listView);
		TextView counter = (TextView) recent.findViewById(R.id.tvSelectedItem);
		View delete = recent.findViewById(R.id.ibDelete);
		assertEquals("book water", shown(list));
		assertEquals(View.GONE, delete.getVisibility());

		// Before any long press a tap is ignored, so the counter stays hidden.
		list.performItemClick(null, 0, 0);
		assertEquals(View.GONE, counter.getVisibility());
		longPress(list, 0);
		assertEquals("1", counter.getText().toString());
		assertEquals(View.VISIBLE, delete.getVisibility());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.cbSelection).getVisibility());
		list.performItemClick(null, 1, 0);
		assertEquals("2", counter.getText().toString());
		// Tapping both checked rows brings the count to 0, which ends selection mode, clears the
		// static flag and hides delete.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 0);
		assertFalse(RecentActivity.checkBoxVisibles);
		assertEquals(View.GONE, delete.getVisibility());

		// Only water, at position 1, is selected, so the delete leaves book in Recent and both
		// History rows.
		longPress(list, 1);
		delete.performClick();
		confirm();
		assertEquals(recent.getString(R.string.items_deleted_success), ShadowToast.getTextOfLatestToast());
		assertEquals("book", shown(list));
		assertEquals(1, DatabaseHandler.getInstance(recent).getAllWords(WORDTYPE.RECENT.name()).size());
		assertEquals(2, DatabaseHandler.getInstance(recent).getAllWords(WORDTYPE.HISTORY.name()).size());
		assertEquals(View.GONE, delete.getVisibility());

		recent.findViewById(R.id.back_btn).performClick();
		// The back button finishes the screen rather than only ending selection.
		assertTrue(recent.isFinishing());
	}

	@Test
	public void recentLinksNeedANetwork() {
		Activity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
		ConnectivityManager network = (ConnectivityManager) recent.getSystemService(Activity.CONNECTIVITY_SERVICE);
		// With no active network, each link button only toasts and starts nothing.
		shadowOf(network).setActiveNetworkInfo(null);
		for (int button : new int[] {R.id.btnFacebookLike, R.id.btnContactUs, R.id.btnReview}) {
			ShadowToast.reset();
			recent.findViewById(button).performClick();
			assertEquals("No Internet Connection Available!", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(recent).getNextStartedActivity());
		}
	}

	@Test
	public void recentLinksOpenPageMailAndStore() {
		Activity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
		recent.findViewById(R.id.btnFacebookLike).performClick();
		assertEquals(Uri.parse(recent.getString(R.string.fb_page_link)), shadowOf(recent).getNextStartedActivity().getData());

		recent.findViewById(R.id.btnContactUs).performClick();
		Intent chooser = shadowOf(recent).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent, and the address is read from its mailto data.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getScheme());
		assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());

		// With no app for market links, the web store page opens instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String page = "http://play.google.com/store/apps/details?id=com.quaretec.english.arabic.dictionary";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// At first only the web page resolves, so Review opens it. Once the market link resolves
		// too, the market link is opened instead.
		shadowOf(recent.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		recent.findViewById(R.id.btnReview).performClick();
		assertEquals(page, shadowOf(recent).getNextStartedActivity().getDataString());

		String market = "market://details?id=com.quaretec.english.arabic.dictionary";
		shadowOf(recent.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), browser);
		recent.findViewById(R.id.btnReview).performClick();
		assertEquals(market, shadowOf(recent).getNextStartedActivity().getDataString());
	}

	@Test
	public void historyAndFavouritesListSelectAndDeleteTheirOwnType() {
		Class<?>[] screens = {HistoryActivity.class, FavoriteActivity.class};
		WORDTYPE[] types = {WORDTYPE.HISTORY, WORDTYPE.FAVOURTIE};
		for (int i = 0; i < screens.length; i++) {
			save("sun", types[i]);
			save("moon", types[i]);
			save("moon", WORDTYPE.RECENT);
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i]).setup().get();
			ListView list = (ListView) screen.findViewById(R.id.listView);
			assertEquals("sun moon", shown(list));

			// A long press on moon and then a tap on sun selects both rows, so the delete empties
			// the list.
			longPress(list, 1);
			assertEquals("1", ((TextView) screen.findViewById(R.id.tvSelectedItem)).getText().toString());
			assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.cbSelection).getVisibility());
			list.performItemClick(null, 0, 0);
			screen.findViewById(R.id.ibDelete).performClick();
			confirm();
			assertEquals("", shown(list));
			DatabaseHandler store = DatabaseHandler.getInstance(screen);
			assertTrue(store.getAllWords(types[i].name()).isEmpty());
			assertTrue(store.isWordExists("moon", WORDTYPE.RECENT.name()));
			assertFalse(HistoryActivity.checkBoxVisibles || FavoriteActivity.checkBoxVisibles);
			store.deleteAllWordsofType(WORDTYPE.RECENT.name());
		}
	}

	@Test
	public void rowFavouriteButtonAddsAndRemovesAndIsOffWhileSelecting() {
		save("sun", WORDTYPE.RECENT);
		ActivityController<RecentActivity> screen = Robolectric.buildActivity(RecentActivity.class).setup();
		Activity recent = screen.get();
		ListView list = (ListView) recent.findViewById(R.id.listView);
		// The row's favourite icon follows whether the word has a Favourites row: fav_unslc before
		// adding, fav_slc after.
		assertEquals(R.drawable.fav_unslc, shadowOf(row(list, 0).findViewById(R.id.btnFavourite).getBackground()).getCreatedFromResId());

		row(list, 0).findViewById(R.id.btnFavourite).performClick();
		assertEquals(recent.getString(R.string.insert_fav_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		DatabaseHandler store = DatabaseHandler.getInstance(recent);
		assertTrue(store.isWordExists("sun", WORDTYPE.FAVOURTIE.name()));
		assertEquals(R.drawable.fav_slc, shadowOf(row(list, 0).findViewById(R.id.btnFavourite).getBackground()).getCreatedFromResId());

		row(list, 0).findViewById(R.id.btnFavourite).performClick();
		assertEquals(recent.getString(R.string.remove_fav_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		assertFalse(store.isWordExists("sun", WORDTYPE.FAVOURTIE.name()));
		// Removing the favourite deletes only the FAVOURTIE row; the Recent row stays.
		assertTrue(store.isWordExists("sun", WORDTYPE.RECENT.name()));

		// While selecting, the row's favourite button is disabled; destroying the screen then
		// clears the static flag through onDestroy.
		longPress(list, 0);
		assertFalse(row(list, 0).findViewById(R.id.btnFavourite).isEnabled());
		screen.destroy();
		assertFalse(RecentActivity.checkBoxVisibles);
	}

	@Test
	public void aboutShowsWhatTheAppIs() {
		Activity about = Robolectric.buildActivity(about.class).setup().get();
		// The About layout's root holds the name and then the description as its first two
		// children.
		ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());
		assertEquals(about.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());
	}
}
