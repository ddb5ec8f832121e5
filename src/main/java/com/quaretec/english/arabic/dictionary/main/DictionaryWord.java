/*
 * Holds the en and ar column values of one dictionary row; both start null.
 */
package com.quaretec.english.arabic.dictionary.main;

public class DictionaryWord {
	public String en = null;
	public String ar = null;
}
