package com.quaretec.english.arabic.dictionary.models;

/**
 * One saved word: a row of the store_words table, with its WORDTYPE name as type. checked is the
 * row's selection on a list screen, and favourite tells whether the word is saved as a favourite
 * too.
 */
public class StoreWords {
    private int id;
    private String word;
    private String meaning;
    private String type;
    private boolean checked;
    private boolean favourite;

    public StoreWords() {
    }

    public StoreWords(int id, String word, String meaning, String type) {
        this.id = id;
        this.word = word;
        this.meaning = meaning;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggleCheck() {
        checked = !checked;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
