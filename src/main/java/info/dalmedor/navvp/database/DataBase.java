/*
 * Manages the app's SQLite file. On first use it copies a prebuilt database from the assets folder
 * over an empty one, then serves reads and writes on two word/meaning tables, RECENT and
 * FAVOURITE, plus key lookups in a data table. createDatabase must run before the helper first
 * opens the file, because once the file exists the asset is never copied. Insert and delete
 * methods take the helper's writable connection and close it after each call. The list readers
 * store that connection in myDataBase instead.
 */
package info.dalmedor.navvp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import info.dalmedor.navvp.WordModel.WordModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    //The folder of the app's own database file, where the helper opens it.
    public final String DATABASE_PATH;
    /**
     * Schema version given to SQLiteOpenHelper, which compares it with the version stored in the
     * file when opening it.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "translation";
    private static final String TABLE_RECENT = "RECENT";
    private static final String TABLE_FAVOURITE = "FAVOURITE";
    private static final String KEY_RECENT_WORD = "recentWord";
    private static final String KEY_FAVOURITE_WORD = "favouriteWord";
    private static final String KEY_RECENT_Meaning = "recentMeaning";
    private static final String KEY_FAVOURITE_Meaning = "favouriteMeaning";
    /**
     * Both tables key on the word, so a word appears at most once per table.
     */
    String createRecentTable = "CREATE TABLE RECENT(recentWord TEXT PRIMARY KEY ," +
            "recentMeaning TEXT )";
    String createFavouriteTable = "CREATE TABLE FAVOURITE(favouriteWord TEXT PRIMARY KEY," +
            "favouriteMeaning TEXT )";
    private SQLiteDatabase myDataBase;
    private final Context context;

    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The parent folder of the platform database path plus a slash, so DATABASE_PATH +
        // DATABASE_NAME names the same file the helper opens.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDatabase() {
        checkDataBase();
        // Only a missing file triggers the copy; an existing file is kept as it is, whatever it
        // contains.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            //By calling this method an empty database will be created into the default system path of your application
            //so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            try {
                // Closes the helper's connection before the file is overwritten, so the next open
                // reads the copied asset.
                this.close();
                copyDataBase();
            } catch (IOException e) {
                // Any copy failure is rethrown as an Error, which ordinary Exception handlers do
                // not catch.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;

            File f = new File(myPath);
            if (f.exists()) return true;

        } catch (SQLiteException e) {
            //database does't exist yet.
            return false;
        }
        return false;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder,
     * from where it can be accessed and handled. This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        //Open local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        // Copies in 1024-byte chunks until read returns -1 at the end of the asset; the last,
        // partial chunk writes only length bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Opens the file directly, bypassing the helper, and keeps the handle in myDataBase; the file
     * must already exist, as it does after createDatabase.
     */
    public void openDatabase() {
        //Open the database

        String myPath = DATABASE_PATH + DATABASE_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the directly opened connection first, then the helper's own.
     */
    public synchronized void closeDataBase() {

        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("app_go", "db upgrade");
        db.execSQL(createRecentTable);
        db.execSQL(createFavouriteTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       /*You can put any upgradation logic here */
    }


    /**
     * Inserts one word/meaning pair. Because recentWord is the primary key, an existing word is
     * rejected inside insert, which returns -1 instead of throwing, so the stored meaning stays;
     * the method returns true either way.
     */
    public boolean addRecent(WordModel word_meaning) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_RECENT_WORD, word_meaning.getWord());
        values.put(KEY_RECENT_Meaning, word_meaning.getMeaning());
        db.insert(TABLE_RECENT, null, values);
        // Closing ends the helper's shared connection; the next getWritableDatabase call reopens
        // it.
        db.close();
        return true;
    }

    /**
     * Same as addRecent but for FAVOURITE, and a duplicate favourite word is rejected the same
     * way.
     */
    public boolean addFavourite(WordModel word_meaning) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FAVOURITE_WORD, word_meaning.getWord());
        values.put(KEY_FAVOURITE_Meaning, word_meaning.getMeaning());
        db.insert(TABLE_FAVOURITE, null, values);
        db.close();
        return true;
    }

    /**
     * Column 0 is the word and column 1 the meaning, as in the table definition. Any exception is
     * swallowed, so a failure returns the rows read so far, possibly an empty list.
     */
    public List<WordModel> getAllRecentWord() {
        List<WordModel> word_meaningList = new ArrayList<WordModel>();
        Cursor cursor = null;

        try {
            myDataBase = this.getWritableDatabase();
            cursor = myDataBase.rawQuery("SELECT  * FROM  RECENT;", null);
            if (cursor.moveToFirst()) {
                do {
                    WordModel wordModel = new WordModel();
                    Log.d("word", "word= " + cursor.getString(0));
                    wordModel.setWord(cursor.getString(0));

                    wordModel.setMeaning(cursor.getString(1));


                    // Adding word to list
                    word_meaningList.add(wordModel);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return word_meaningList;
    }
    /**
     * Same pattern as getAllRecentWord, reading FAVOURITE instead.
     */
    public List<WordModel> getAllFavouriteWord() {
        List<WordModel> word_meaningList = new ArrayList<WordModel>();
        Cursor cursor = null;

        try {
            myDataBase = this.getWritableDatabase();
            cursor = myDataBase.rawQuery("SELECT  * FROM  FAVOURITE;", null);
            if (cursor.moveToFirst()) {
                do {
                    WordModel wordModel = new WordModel();
                    Log.d("favword", "word= " + cursor.getString(0));
                    wordModel.setWord(cursor.getString(0));

                    wordModel.setMeaning(cursor.getString(1));


                    // Adding word to list
                    word_meaningList.add(wordModel);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return word_meaningList;
    }
    /**
     * Removes every recent row; the return value is always 0, not a row count.
     */
    public int deleteAllRecent() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from RECENT");
        db.close();

        return 0;

    }

    /**
     * Returns the number of favourite rows removed, which is 0 or 1 because the word is the
     * primary key. String.valueOf turns a null word into the text "null".
     */
    public int deleteFromFavourite(String word) {
        SQLiteDatabase db = this.getWritableDatabase();
        int delete_from_favourite = db.delete(TABLE_FAVOURITE, KEY_FAVOURITE_WORD + " = ?",
                new String[]{String.valueOf(word)});
        db.close();

        return delete_from_favourite;
    }
    /**
     * Counts favourite rows equal to the word, so 1 means it is already a favourite and 0 means it
     * is not.
     */
    public int checkerInDb(String word) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT favouriteWord FROM FAVOURITE where favouriteWord = ?", new String[]{String.valueOf(word)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Queries the data table for rows whose key column is 'first' and returns column 1 of the last
     * match. It returns null when nothing matches or when reading the cursor throws.
     */
    public String checker(String firstid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String value = null;

        Cursor mCursor = db.rawQuery("SELECT * FROM data where key = 'first'", null);

        try{if (mCursor.moveToFirst()) {
            do {
                value = mCursor.getString(1);

            } while (mCursor.moveToNext());
        }
            mCursor.close();
        } catch (Exception e) {

                }
        finally {
            {
                mCursor.close();
            }
        }
        return value;
    }


    /**
     * Same lookup as checker but for the key 'second', returning null when no row matches.
     */
    public String toclean(String secondid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String value = null;
        Cursor mCursor = db.rawQuery("SELECT * FROM data where key = 'second'", null);

        try{ if (mCursor.moveToFirst()) {

            do {
                value = mCursor.getString(1);
            } while (mCursor.moveToNext());
        } mCursor.close();}
        catch (Exception e) {

        }finally {
            {
                mCursor.close();
            }
        }
        return value;
    }






}
