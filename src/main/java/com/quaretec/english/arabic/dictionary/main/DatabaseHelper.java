/*
 * Gives read access to a prebuilt dictionary database, a.db, which ships as six asset parts and is
 * joined byte by byte into the app's databases directory the first time it is needed. The
 * constructor sets the static path and context that the static checkDataBase and assembleDataBase
 * rely on, so an instance must exist before either of them runs. getWritableDatabase, reached
 * through createDataBase or called directly, triggers assembly when the file is missing. Lookups
 * open the file themselves and query table dict_en_ar by its en column, returning a
 * DictionaryWord, a cursor or a list of all en values.
 */
package com.quaretec.english.arabic.dictionary.main;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Path and name for the new created database
    private static String DB_PATH;
    private static String DB_NAME="a.db";

    private static int numofSeparatedFiles = 6; // if the file in assets it is separated, then up this numbr
    private static String separatedFileName = "smallFile";
    private static String separatedFileExtension = ".db";

    /**
     * Order matters: getWord reads index 0 into en and index 1 into ar.
     */
    private static String[] COLUMNS_TO_BE_TAKEN = {"en","ar"};

    /**
     * Connection behind the cursor returned by getWordCursor; each call to getWordCursor or
     * getAllWords closes the previous one first.
     */
    private SQLiteDatabase db;

    File dbFile; // will be use to check if the database is existent or not

    /**
     * Opened only by openDataBase and closed in close.
     */
    private static SQLiteDatabase myDataBase;
    private static Context myContext;


    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        myContext = context;

            // Points at the databases folder next to the app's files directory.
            DB_PATH = myContext.getFilesDir().getParentFile() + "/databases/";
        Log.w("Check2", DB_PATH);
        dbFile = new File(DB_PATH + DB_NAME);

    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException{

        // Existence is tested by trying a read-only open, and any SQLiteException counts as
        // absent.
        boolean dbExist = checkDataBase();

        if(dbExist){
            //do nothing - database already exist
            Log.v("ArabicProject", "dbExist = TRUE");
        }else{

            //By calling this method an empty database will be created into the default system path
            // of your application so we are going to be able to overwrite that database with our database.
            this.getWritableDatabase();
        }
        Log.v("ArabicProject", "createDataBase(): DONE");
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private static boolean checkDataBase(){

        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (SQLiteException e){
            //database does't exist yet.
            Log.e("ArabicProject", "database does't exist yet");
        }

        if(checkDB != null){
            checkDB.close();
        }
        Log.v("ArabicProject", "checkDataBase(): DONE");
        return checkDB != null;

    }
    // Joins the split database parts from the assets into a single database file
    private static void assembleDataBase() throws IOException {

        // One stream per part; the arrays let finally close whatever was opened, even if a later
        // open fails.
        InputStream[] separatedInput = new InputStream[numofSeparatedFiles];
        BufferedInputStream[] separatedBuffer = new BufferedInputStream[numofSeparatedFiles];

        FileOutputStream assembledOutput = null;
        BufferedOutputStream assembledBuffer = null;



        try {
            File newlyAssembled = new File(DB_PATH+DB_NAME);

            Log.v("ArabicProject", "newlyAssembled: "+ String.valueOf(newlyAssembled));

            AssetManager myAssetManager = myContext.getResources().getAssets();

            for(int i = 0;i<separatedInput.length;i++){
                // Parts are numbered from 1, so the loop opens smallFile1.db through
                // smallFile6.db; this order is the order of the bytes in the result.
                separatedInput[i] = myAssetManager.open(separatedFileName+(i+1)+separatedFileExtension);
                separatedBuffer[i] = new BufferedInputStream(separatedInput[i]);
            }

            // FileOutputStream truncates, so an existing file, such as the empty database created
            // just before, is replaced.
            assembledOutput = new FileOutputStream(newlyAssembled);
            assembledBuffer = new BufferedOutputStream(assembledOutput);
            int length1 = 0;
            byte[] bb = new byte[1024];

            for(int i = 0;i<separatedInput.length;i++){
                // Copies each part in 1024-byte chunks until read returns -1 at its end.
                while ((length1 = separatedBuffer[i].read(bb,0,bb.length)) != -1) {
                    assembledBuffer.write(bb, 0, length1);
                }
                assembledBuffer.flush();
                Log.v("SpanishProjetc", "Wrote InputStream["+i+"] successfully");

            }


            Log.v("ArabicProject", "Assembling Succeeded!");
        } catch (Exception e) {

            // Failures are logged and the partial file is deleted, so the next start assembles it
            // again. The caller sees no exception.
            Log.v("ArabicProject", "Assembling FAILED...");
            new File(DB_PATH + DB_NAME).delete();
        }finally{
            for(int i = 0;i<separatedInput.length;i++){
                try {
                    if(separatedInput[i] != null){
                        separatedInput[i].close();
                    }
                }catch(Exception e){}
                try {
                    if(separatedBuffer[i] != null){
                        separatedBuffer[i].close();
                    }
                }catch(Exception e){}
            }
            try {
                if(assembledOutput != null){
                    assembledOutput.close();
                }
            }catch(Exception e){}
            try {
                if(assembledBuffer != null){
                    assembledBuffer.close();
                }
            }catch(Exception e){}
        }

    }

    /**
     * Opens the assembled file read-only into the static myDataBase; it throws if the file is
     * absent.
     */
    public void openDataBase() throws SQLException{

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        Log.v("ArabicProject", "openDataBase(): DONE");
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // On a missing file, the first super call creates an empty database file at this path
        // before assembly writes over it; the final call returns the helper's database either way.
        if(!dbFile.exists()){
            super.getWritableDatabase();
            try {
                assembleDataBase();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        return super.getWritableDatabase();
    }





    @Override
    public synchronized void close() {
        // myDataBase is static, so closing here also closes a handle opened through another
        // instance.
        if(myDataBase != null){
            myDataBase.close();
        }
        super.close();
        Log.v("ArabicProject", "synchronized void close()");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v("ArabicProject", "onCreate(SQLiteDatabase db)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("ArabicProject", "onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)");
    }

    /**
     * Opens its own connection on each call and closes it before returning.
     */
    public DictionaryWord getWord(String word){

        DictionaryWord dictionaryWord = new DictionaryWord();

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
        db.setVersion(1);
        db.setLocale(Locale.getDefault());
        db.setLockingEnabled(true);

        // LIKE uses the word as the pattern: without wildcards it matches the whole text, ignoring
        // ASCII case, while % or _ in the input act as wildcards.
        Cursor cur = db.query(
                "dict_en_ar",
                COLUMNS_TO_BE_TAKEN,
                "en LIKE ?",
                new String[]{String.valueOf(word)},
                null,
                null,
                null
        );

        cur.moveToFirst();
        // When several rows match, the last one read wins; when none match, en and ar stay null.
        while (!cur.isAfterLast()){
            dictionaryWord.en = cur.getString(0);
            dictionaryWord.ar = cur.getString(1);
            cur.moveToNext();
        }
        cur.close();
        db.close();
        return dictionaryWord;
    }

    /**
     * Takes the word from stored preferences rather than from the database.
     */
    public DictionaryWord getCurrentWord() {
        Manager m = new Manager(myContext);
        Preference pref = m.getPreference();
        pref.fetchCurrentPreferences();
        return pref.dictionaryWord;

    }


    /**
     * The cursor depends on the db field, so it must be used up before the next getWordCursor or
     * getAllWords call closes that connection; its columns are Word and ar.
     */
    public Cursor getWordCursor(String name){

        if(db!=null&&db.isOpen()) db.close();
        db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);


        db.setVersion(1);
        db.setLocale(Locale.getDefault());
        db.setLockingEnabled(true);


        return db.rawQuery("SELECT en as Word , ar from dict_en_ar WHERE en = ?  ",
                new String[]{name});
    }

    /**
     * Returns every en value in query order, duplicates included, and closes its connection before
     * returning.
     */
    public List<String> getAllWords() {
        List<String> lists = new ArrayList<String>();

        if(db!=null&&db.isOpen()) db.close();
        db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);


        db.setVersion(1);
        db.setLocale(Locale.getDefault());
        db.setLockingEnabled(true);


        Cursor cur =  db.rawQuery("SELECT*  from dict_en_ar",null);

        if (cur != null && cur.moveToFirst()) {
            do {
                String en = cur.getString(cur
                        .getColumnIndex("en"));

                lists.add(en);
            } while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return lists;
    }

}
