/*
 * Keeps the user's own word lists in one SQLite table, store_words, where each row holds a word,
 * its meaning and a type string taken from WORDTYPE names. No uniqueness is enforced, so the same
 * word can be stored under several types, or twice under one. A favourite is simply a row whose
 * type is FAVOURTIE, so listing any other type checks, row by row, whether a favourite row with
 * the same word exists. Callers share one helper through getInstance; methods open the database on
 * demand, and addWord and deleteAllWords close it afterwards, which the next getWritableDatabase
 * call reopens.
 */
package com.quaretec.english.arabic.dictionary.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quaretec.english.arabic.dictionary.models.StoreWords;
import com.quaretec.english.arabic.dictionary.models.WORDTYPE;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static String DATABASE_NAME = "db_english_to_arabic_dictionary";
    private static int DATABASE_VERSION = 1;
    private static final String TABLE_STORE_WORDS = "store_words";

    private static final String KEY_ID = "id";
    private static final String KEY_WORD = "word";
    private static final String KEY_MEANING = "meaning";
    private static final String KEY_WORD_TYPE = "type";
    /**
     * Shared helper handed out by getInstance.
     */
    private static DatabaseHandler instance;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * The first call builds the one helper, on the application context; later calls return it.
     */
    public static DatabaseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHandler(context.getApplicationContext());
        }
        return instance;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it when a row is inserted without one.
        String CREATE_STORE_WORDS_TABLE = "CREATE TABLE " + TABLE_STORE_WORDS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_WORD + " TEXT,"
                + KEY_MEANING + " TEXT," + KEY_WORD_TYPE + " TEXT"
                + ")";
        db.execSQL(CREATE_STORE_WORDS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The StoreWords id is not written, so the stored row gets the id SQLite assigns.
     */
    public void addWord(StoreWords word) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_WORD, word.getWord());
        values.put(KEY_MEANING, word.getMeaning());
        values.put(KEY_WORD_TYPE, word.getType());


        // insert returns the new row id, or -1 if the insert failed; the value is only logged.
        long row = db.insert(TABLE_STORE_WORDS, null, values);
        Log.e("Record numbere inserted is ", String.valueOf(row));
        db.close();
    }

    /**
     * Returns null when no row has this id.
     */
    public StoreWords getWord(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_STORE_WORDS, null, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        StoreWords word = null;
        if (cursor != null && cursor.moveToFirst()) {
            int storedWordId = cursor.getInt(cursor.getColumnIndex(KEY_ID));

            String wordText = cursor.getString(cursor
                    .getColumnIndex(KEY_WORD));


            String meaning = cursor.getString(cursor
                    .getColumnIndex(KEY_MEANING));
            String wordType = cursor.getString(cursor
                    .getColumnIndex(KEY_WORD_TYPE));


            word = new StoreWords(storedWordId, wordText, meaning, wordType);

        }
        cursor.close();
        return word;
    }

    /**
     * Builds a list of every row of the given type, in the order the query returns them, each
     * flagged as favourite or not.
     */
    public List<StoreWords> getAllWords(String type) {
        List<StoreWords> words = new ArrayList<StoreWords>();
        String selectQuery = "SELECT  * FROM " + TABLE_STORE_WORDS+ " where type=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});

        if (cursor.moveToFirst()) {
            do {
                int storedWordId = cursor.getInt(cursor.getColumnIndex(KEY_ID));

                String wordText = cursor.getString(cursor
                        .getColumnIndex(KEY_WORD));


                String meaning = cursor.getString(cursor
                        .getColumnIndex(KEY_MEANING));
                String wordType = cursor.getString(cursor
                        .getColumnIndex(KEY_WORD_TYPE));
                // Example: when listing another type that holds a row for apple while a FAVOURTIE
                // row for apple also exists, that entry is marked favourite; listing FAVOURTIE
                // itself sets the flag without a second query.
                boolean isFavourite = false;
                if (type.equals(WORDTYPE.FAVOURTIE.name()))
                    isFavourite = true;
                else {
                    String selectFavourite = "SELECT  * FROM " + TABLE_STORE_WORDS + " where word=? and type=?";
                    Cursor cursorf = db.rawQuery(selectFavourite,
                            new String[]{String.valueOf(wordText), WORDTYPE.FAVOURTIE.name()});
                    isFavourite = cursorf!=null&&cursorf.getCount()>0;
                    cursorf.close();
                }



                StoreWords word = new StoreWords(storedWordId, wordText, meaning, wordType);
                word.setFavourite(isFavourite);
                words.add(word);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return words;
    }


    /**
     * Deletes by primary key given as text and returns the number of rows removed, 0 if none
     * matched.
     */
    public int deleteWord(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_STORE_WORDS, KEY_ID + "=?",
                new String[]{id});
    }

    public void deleteAllWordsofType(List<StoreWords> words,String type) {

        String[] allValues = new String[words.size()];
        SQLiteDatabase db = this.getWritableDatabase();
        int length = allValues.length;

        for (int i=0;i< length;i++) {
            allValues[i]=String.valueOf(words.get(i).getId());
            Log.e("id is ",String.valueOf(allValues[i]));
        }

        // With ids 4, 7 and 9 this runs DELETE FROM store_words WHERE id IN (?,?,?) bound to "4",
        // "7", "9"; an empty list makes makePlaceholders throw before any SQL runs.
        String cmd = "DELETE FROM " + TABLE_STORE_WORDS + " WHERE id IN ("
                + makePlaceholders(allValues.length) + ")";
        Log.e(allValues.length+"Query is ",cmd);
        db.execSQL(cmd, allValues);

    }

    /**
     * Issues one delete per id, then closes the database.
     */
    public void deleteAllWords(List<StoreWords> words) {

        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i<words.size(); i++){
           int status = db.delete(TABLE_STORE_WORDS, KEY_ID + "=?",
                    new String[]{String.valueOf(words.get(i).getId())});
            Log.e("status is", String.valueOf(status));
        }
        db.close();
    }
    /**
     * Removes every row of the type and returns how many were removed.
     */
    public int deleteAllWordsofType(String type) {

        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_STORE_WORDS, KEY_WORD_TYPE + "=?",
                new String[]{type});
    }

    /**
     * True when at least one row has both this type and this word.
     */
    public boolean isWordExists(String word,String type){
        String selectQuery = "SELECT  * FROM " + TABLE_STORE_WORDS+ " where type=? and word=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type), String.valueOf(word)});
        boolean exists = cursor != null && cursor.getCount() > 0;
        cursor.close();
        return exists;

    }
    /**
     * Removes all rows matching both word and type, so duplicates go together; returns the count.
     */
    public int deleteWordByType(String word,String type) {

        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_STORE_WORDS, KEY_WORD + "=? and "+KEY_WORD_TYPE+"=?",
                new String[]{word,type});
    }

    // Make the query string, ?,?,?,?,?,?
    // len is the number of placeholders
    String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            // A capacity of 2*len-1 fits exactly: len 3 gives 5 characters for ?,?,?.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

}
