/*
 * Defines three constants that tag a stored word's category.
 */
package com.quaretec.english.arabic.dictionary.models;

public enum WORDTYPE {
    HISTORY,
    FAVOURTIE,
    RECENT
}
