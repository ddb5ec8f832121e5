package com.quaretec.english.arabic.dictionary.main;

import com.quaretec.english.arabic.dictionary.models.WORDTYPE;

/**
 * Lists the FAVOURTIE words.
 */
public class FavoriteActivity extends SavedWordsActivity {

	/**
	 * Selection mode of the Favourites screen, read by WordAdapter.isVisible.
	 */
	public static boolean checkBoxVisibles = false;

	public FavoriteActivity() {
		super(WORDTYPE.FAVOURTIE);
	}

	@Override
	void setCheckBoxVisibles(boolean visible) {
		checkBoxVisibles = visible;
	}
}
