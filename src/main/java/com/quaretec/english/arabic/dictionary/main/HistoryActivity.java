package com.quaretec.english.arabic.dictionary.main;

import com.quaretec.english.arabic.dictionary.models.WORDTYPE;

/**
 * Lists the HISTORY words.
 */
public class HistoryActivity extends SavedWordsActivity {

	/**
	 * Selection mode of the History screen, read by WordAdapter.isVisible.
	 */
	public static boolean checkBoxVisibles = false;

	public HistoryActivity() {
		super(WORDTYPE.HISTORY);
	}

	@Override
	void setCheckBoxVisibles(boolean visible) {
		checkBoxVisibles = visible;
	}
}
