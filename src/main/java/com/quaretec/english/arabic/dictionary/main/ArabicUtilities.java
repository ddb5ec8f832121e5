package com.quaretec.english.arabic.dictionary.main;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

/**
 * Gives Arabic text its joined letter forms, for views that draw each letter in its isolated
 * form.
 */
public class ArabicUtilities {

	/**
	 * Returns the text with each Arabic letter in its contextual presentation form; other
	 * characters stay as they are.
	 */
	public static String reshape(String text) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
