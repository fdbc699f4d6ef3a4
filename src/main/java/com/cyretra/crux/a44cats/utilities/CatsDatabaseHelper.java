/*
 * Stores one row per finished game in a SQLite table and reads rows back as Record objects.
 * addRecord lets Record compute the date, score and brain age, then writes them with the elapsed
 * time, points and difficulty. The query methods rebuild Records for the latest games, the best
 * score, the last game and per-day averages of brain age. Dates are kept as separate year, month
 * and day columns, which the readers restore with Calendar.set. Each method opens the database
 * itself, so no call order is needed, except that dropTable leaves no table until createTable or
 * an upgrade rebuilds it.
 */
package com.cyretra.crux.a44cats.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.cyretra.crux.a44cats.model.Difficulty;
import com.cyretra.crux.a44cats.model.Record;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper class to manage record(s) database.
 */
public class CatsDatabaseHelper extends SQLiteOpenHelper
{
    private static final String TABLE_RECORDS = "records";
    private static final String KEY_ID = "id";
    private static final String KEY_DATE_YEAR = "date_year";
    private static final String KEY_DATE_MONTH = "date_month";
    private static final String KEY_DATE_DAY = "date_day";

    private static final String KEY_TIME = "elapsed_time";
    private static final String KEY_POINTS = "total_points";
    private static final String KEY_SCORE = "final_result";
    private static final String KEY_BRAIN = "brain_age";
    private static final String KEY_DIFFICULTY = "difficulty";


    private static final String[] COLUMNS = {KEY_ID, KEY_DATE_YEAR, KEY_DATE_MONTH, KEY_DATE_DAY, KEY_TIME, KEY_POINTS, KEY_SCORE};

    /**
     * Raising this number makes onUpgrade drop and rebuild the table, which discards every stored
     * record.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "RecordsDB";


    public CatsDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The date is split into three INT columns so that rows can be grouped per calendar day in
        // getLast5DaysAVGBRAINAGE.
        String CREATION_TABLE_RECORD = "CREATE TABLE " + TABLE_RECORDS + " ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "date_year INT, " +
                "date_month INT, " +
                "date_day INT," +
                "elapsed_time DOUBLE," +
                "total_points INT," +
                "final_result INT," +
                "brain_age INT," +
                "difficulty INT )";


        db.execSQL(CREATION_TABLE_RECORD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Upgrades keep no data: the old table is dropped and onCreate builds an empty one.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDS);
        this.onCreate(db);
    }

    /**
     * Removes the table without rebuilding it; every reading or writing method here needs
     * createTable to run first afterwards.
     */
    public void dropTable()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDS);
    }

    /**
     * Rebuilds the records table on the open database, using the same column names as onCreate.
     */
    public void createTable()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("CREATE TABLE " + TABLE_RECORDS + " ( " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "date_year INT, " +
                "date_month INT, " +
                "date_day INT," +
                "elapsed_time DOUBLE," +
                "total_points INT," +
                "final_result INT," +
                "brain_age,difficulty )");
    }


    /**
     * Builds a Record from the game result so that it supplies the date, score and brain age, then
     * inserts one row; the id comes from AUTOINCREMENT.
     */
    public void addRecord(Double elapsedTime,Integer totalPoints, Difficulty difficulty)
    {
        Record record=new Record(elapsedTime,totalPoints,difficulty);
        Calendar occurrenceDate=record.getOccurrenceDate();
        Integer score=record.getScore();

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_DATE_YEAR, occurrenceDate.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so January is stored as 0. Readers pass this value
        // straight back to Calendar.set, which expects the same range.
        values.put(KEY_DATE_MONTH, occurrenceDate.get(Calendar.MONTH));
        values.put(KEY_DATE_DAY, occurrenceDate.get(Calendar.DAY_OF_MONTH));
        values.put(KEY_TIME, elapsedTime);
        values.put(KEY_POINTS, totalPoints);
        values.put(KEY_SCORE, score);
        values.put(KEY_BRAIN, record.getBrainAge());
        values.put(KEY_DIFFICULTY, difficulty.getValue());

        db.insert(TABLE_RECORDS, null, values);
        db.close();
    }


    /**
     * Returns up to five Records, one per recent day, each holding that day's average brain age
     * with the newest day first. Their other fields are zeros or NORMAL, and their date is the
     * current time rather than the day that was grouped.
     */
    public List<Record> getLast5DaysAVGBRAINAGE()
    {
        List<Record> recordList=new LinkedList<>();

        // The inner query averages brain_age per year, month and day and orders the days newest
        // first; the outer query keeps five of them. For example, games played on three different
        // days give three rows.
        String last5Days = "SELECT * "+ "FROM " + "( "
                + "SELECT "+" AVG(brain_age)" + "FROM " + TABLE_RECORDS +" "+ "GROUP BY "+KEY_DATE_YEAR+","+KEY_DATE_MONTH+","+KEY_DATE_DAY+" ORDER BY "+KEY_DATE_YEAR+" DESC,"+KEY_DATE_MONTH+" DESC,"+KEY_DATE_DAY+" DESC" + ") "
                + "LIMIT 5";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(last5Days, null);

        // An empty table yields no rows, so the method returns an empty list.
        if (cursor.moveToFirst())
        {
            do
            {
                Calendar occurrenceDate = Calendar.getInstance();
                // Column 0 is the only selected column, which is the day's average, read here as
                // an int.
                Integer brainAge=cursor.getInt(0);
                Record record=new Record(occurrenceDate,0.0,0,0, Difficulty.NORMAL,brainAge);
                recordList.add(record);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return recordList;
    }
    public List<Record> getLast5Records()
    {
        List<Record> recordList=new LinkedList<>();

        // Ids grow with each insert under AUTOINCREMENT, so this returns the five most recently
        // inserted games, whatever their stored dates.
        String last5Records = "SELECT  * FROM " + TABLE_RECORDS+" ORDER BY "+KEY_ID+" DESC LIMIT 5";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(last5Records, null);

        if (cursor.moveToFirst())
        {
            do
            {
                Calendar occurrenceDate = Calendar.getInstance();
                Integer year=cursor.getInt(cursor.getColumnIndex(KEY_DATE_YEAR));
                Integer month=cursor.getInt(cursor.getColumnIndex(KEY_DATE_MONTH));
                Integer day=cursor.getInt(cursor.getColumnIndex(KEY_DATE_DAY));
                // Calendar.set replaces only the year, month and day, so the time of day stays the
                // current time.
                occurrenceDate.set(year,month,day);
                Double elapsedTime=cursor.getDouble(cursor.getColumnIndex(KEY_TIME));
                Integer totalPoints=cursor.getInt(cursor.getColumnIndex(KEY_POINTS));
                Integer finalScore=cursor.getInt(cursor.getColumnIndex(KEY_SCORE));
                Integer brainAge=cursor.getInt(cursor.getColumnIndex(KEY_BRAIN));

                Record currentRecord=new Record(occurrenceDate,elapsedTime,totalPoints,finalScore, Difficulty.NORMAL,brainAge);
                recordList.add(currentRecord);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return recordList;
    }


    /**
     * Finds the highest score among rows inserted before the newest row whose difficulty matches
     * the one saved under the preference key "difficulty" (NORMAL's value if that key is unset).
     * The outer MAX covers rows of every difficulty. Example: ids 1 to 4 with scores 50, 80, 30,
     * 60, where the newest matching row is id 4, give 80.
     */
    public int getPreviousHighestScore(Context context)
    {
        int previousHighest = 0;

        String query = "SELECT  MAX("+KEY_SCORE+")"
                       +" FROM " + TABLE_RECORDS
                       +" WHERE "+KEY_ID + " < (" +"SELECT id FROM "+ TABLE_RECORDS + " WHERE difficulty = " + PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("difficulty",Difficulty.NORMAL.getValue()) + " ORDER BY "+KEY_ID+" DESC LIMIT 1 " +")";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // An aggregate without GROUP BY returns exactly one row, so this loop runs once and the
        // result comes from column 0.
        if (cursor.moveToFirst())
        {
            do
            {
                previousHighest =cursor.getInt(0);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return previousHighest;
    }

    /**
     * Returns the row with the greatest final_result, or null when the table is empty. When
     * several rows tie, LIMIT 1 leaves the choice of row to SQLite.
     */
    public Record getHighestScore(Context context)
    {
        Record highest = null;

        String query1 = "SELECT * FROM records WHERE final_result = ( SELECT  MAX(final_result) FROM records) LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query1, null);
        // An empty table returns null early, after closing the cursor.
        if(cursor.getCount()==0)
        {
            cursor.close();
            return null;
        }

        if (cursor.moveToFirst())
        {
            do
            {

                Calendar occurrenceDate = Calendar.getInstance();

                Integer year=cursor.getInt(cursor.getColumnIndex(KEY_DATE_YEAR));
                Integer month=cursor.getInt(cursor.getColumnIndex(KEY_DATE_MONTH));
                Integer day=cursor.getInt(cursor.getColumnIndex(KEY_DATE_DAY));
                occurrenceDate.set(year,month,day);

                Double elapsedTime=cursor.getDouble(cursor.getColumnIndex(KEY_TIME));
                Integer totalPoints=cursor.getInt(cursor.getColumnIndex(KEY_POINTS));
                Integer finalScore=cursor.getInt(cursor.getColumnIndex(KEY_SCORE));

                Integer brainAge=cursor.getInt(cursor.getColumnIndex(KEY_BRAIN));

                Integer difficultyValue=cursor.getInt(cursor.getColumnIndex(KEY_DIFFICULTY));
                // Any stored difficulty value other than NORMAL's value maps to EXPERT.
                Difficulty difficulty = difficultyValue.equals(Difficulty.NORMAL.getValue())?Difficulty.NORMAL:Difficulty.EXPERT;

                highest = new Record(occurrenceDate,elapsedTime,totalPoints,finalScore, difficulty,brainAge);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return highest;
    }

    /**
     * Returns the most recently inserted row as a Record, or null when the table is empty, because
     * lastPlayed is then never assigned.
     */
    public Record getLastPlayed()
    {
        Record lastPlayed = null;

        String query2 = "SELECT * FROM records "+"ORDER BY id DESC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query2, null);

        if (cursor.moveToFirst())
        {
            do
            {
                Calendar occurrenceDate = Calendar.getInstance();

                Integer year=cursor.getInt(cursor.getColumnIndex(KEY_DATE_YEAR));
                Integer month=cursor.getInt(cursor.getColumnIndex(KEY_DATE_MONTH));
                Integer day=cursor.getInt(cursor.getColumnIndex(KEY_DATE_DAY));
                occurrenceDate.set(year,month,day);

                Double elapsedTime=cursor.getDouble(cursor.getColumnIndex(KEY_TIME));
                Integer totalPoints=cursor.getInt(cursor.getColumnIndex(KEY_POINTS));
                Integer finalScore=cursor.getInt(cursor.getColumnIndex(KEY_SCORE));
                Integer difficultyValue=cursor.getInt(cursor.getColumnIndex(KEY_DIFFICULTY));
                Integer brainAge=cursor.getInt(cursor.getColumnIndex(KEY_BRAIN));
                // This uses the same mapping as getHighestScore: only NORMAL's value gives NORMAL,
                // and every other value gives EXPERT.
                Difficulty  difficulty= difficultyValue.equals(Difficulty.NORMAL.getValue())?Difficulty.NORMAL:Difficulty.EXPERT;

                lastPlayed = new Record(occurrenceDate,elapsedTime,totalPoints,finalScore, difficulty,brainAge);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return lastPlayed;
    }

}
