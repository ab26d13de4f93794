/*
 * Copies a prebuilt SQLite file from the app assets into the app's database directory the first
 * time it is needed, then reads and writes notes and calendar events in it. The constructor sets
 * the static path and name and calls openDataBase. That calls createDataBase, which uses
 * checkDataBase to decide whether copyDataBase must run before the file is opened read-write into
 * the database field. The note and event methods get their handles from SQLiteOpenHelper's
 * getReadableDatabase or getWritableDatabase instead of that field. Both kinds of handle point at
 * the same file. getInstance shares one helper built on the application context.
 */
package com.cyleren.pinkdiary.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
/**
 * Holds the single helper built by getInstance; it is built from the application context so it
 * does not keep an activity alive.
 */
private static DatabaseHelper sInstance;
    private Context context;
    /**
     * Directory with a trailing slash, reassigned by every constructor call; it is joined with
     * DB_NAME to form the full file path.
     */
    public static String DB_PATH;
    /**
     * Stays null until openDataBase runs, and openDataBase only opens a handle while it is null,
     * so the handle is opened once.
     */
    public SQLiteDatabase database;
    public static String DB_NAME;

    /**
     * Synchronized so two threads cannot both see a null instance and each build a helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public DatabaseHelper(Context context) {
        // Version 2 goes to SQLiteOpenHelper, but onCreate and onUpgrade are empty, so every table
        // comes from the copied asset file.
        super(context, "notebook.sqlite", null, 2);
        this.context = context;
        // getDatabasePath returns the file the helper itself uses, so the empty file made by
        // getReadableDatabase in createDataBase is the same file copyDataBase overwrites.
        DB_PATH = context.getDatabasePath("notebook.sqlite").getParent() + "/";
        DB_NAME = "notebook.sqlite";
        // Opening happens in the constructor, so building the helper can copy the asset and touch
        // the disk.
        openDataBase();
    }


    public SQLiteDatabase getDb() {
        return database;
    }

    public void createDataBase() {
        if (!checkDataBase()) {
            // By calling this method and empty database will be created into the default system path
            // of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();
            // Releases the helper's handle on the freshly created empty file before its bytes are
            // overwritten.
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(this.getClass().toString(), "Copying error");
                // Throws an Error rather than an Exception, so the catch (Exception) blocks in the
                // query methods do not absorb a failed copy.
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(this.getClass().toString(), "Database already exists");
        }
    }

    /**
     * Returns true only when the file exists and opens read-only; an existing file that throws
     * SQLException counts as missing and gets overwritten by a new copy.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDb = null;
        try {
            String path = DB_PATH + DB_NAME;
            File dbFile=new File(path);
            boolean exists=dbFile.exists();
            if(exists) {
                checkDb = SQLiteDatabase.openDatabase(path, null,
                        SQLiteDatabase.OPEN_READONLY);
            }
        } catch (SQLException e) {
            Log.e(this.getClass().toString(), "Error while checking db");
        }
        if (checkDb != null) {
            checkDb.close();
        }
        return checkDb != null;
    }

    private void copyDataBase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so the loop ends there; each pass writes only the
        // bytes actually read, at most 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.close();
        myInput.close();
    }

    /**
     * Only the first call creates and opens the file; later calls return the cached handle.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        if (database == null) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


    /**
     * Returns the number of rows changed, which is 0 when no note has this id.
     */
    public int updateNote(String id,String note_txt,String date){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note_txt", note_txt);
        values.put("date", date);
        return db.update("note", values, "id" + " = ?", new String[]{String.valueOf(id)});
    }
    public long insertNoteValue(String note_txt,String date){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note_txt", note_txt);
        // Every new note starts with status "0", which updateCheck later toggles.
        values.put("status", "0");
        values.put("date", date);
        return db.insert("note", null, values);
    }

    /**
     * A null id loads every note; any exception is caught, so the list may come back partial or
     * empty.
     */
    public ArrayList<NoteGetterSetter> getAllrecord(String id){
        ArrayList<NoteGetterSetter> note_list=new ArrayList<NoteGetterSetter>();
        String sql=null;
        String[] args=null;
        if (id!=null) {
        	sql="SELECT * FROM note where id=?";
        	args=new String[]{id};
		}else {
			sql="SELECT * FROM note";
		}
        
    	try {
    		SQLiteDatabase db=this.getReadableDatabase();
    		Cursor cursor=db.rawQuery(sql, args);
    		// moveToFirst is false when the query matches no rows, leaving the list empty.
    		if(cursor.moveToFirst()){
    			do{
                    NoteGetterSetter noteGetterSetter=new NoteGetterSetter();
                    noteGetterSetter.setId(cursor.getString(cursor.getColumnIndex("id")));
                    noteGetterSetter.setNoteTxt(cursor.getString(cursor.getColumnIndex("note_txt")));
                    noteGetterSetter.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    noteGetterSetter.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    note_list.add(noteGetterSetter);
    			}while (cursor.moveToNext());
    		
    		}
    		cursor.close();
			
		} catch (Exception e) {

		}
    	
    	
    	return note_list;
    }

    public void deleteAll(){
        SQLiteDatabase db=this.getWritableDatabase();

        db.execSQL("DELETE FROM note");
    }

    /**
     * A null id deletes every note and returns 1 however many rows went; an exception returns 0.
     */
    public int deleteNotes(String id){
        int result=0;
        try {
            SQLiteDatabase db=this.getWritableDatabase();

            if (id!=null) {
                result = db.delete("note","id" + " = ?", new String[]{id});
                return  result;
            }else {
                db.execSQL("DELETE FROM note");
                return 1;
            }
        }catch (Exception e){
            return result;
        }

    }

    public int deleteAllNotes() {
        int result=0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes the notes whose position_status is '2', the same rows getDeleteCount counts.
            result = db.delete("note", "position_status" + "='2'", null);
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Sets status to the opposite of the value passed in: "1" becomes "0", and any other value,
     * such as "0", becomes "1".
     */
    public int updateCheck(String id,String status){
        SQLiteDatabase db=this.getReadableDatabase();
        String value;
        if (status.equals("1")){
            value="0";
        }else{
            value="1";
        }
        ContentValues values = new ContentValues();
        values.put("status", value);
        return db.update("note", values, "id"+ " = ?", new String[]{String.valueOf(id)});
    }
    public int updatePositionStatus(String id,String position_status){
        SQLiteDatabase db=this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("position_status", position_status);
        return db.update("note", values, "id"+ " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Binds day to the date column and month to day_month; returns event_txt of the first matching
     * row, or "" when none matches or the query fails.
     */
    public String getEvent(String day,String month){
        String result="";
        try {
            String sql="SELECT event_txt FROM event where date=? or day_month=?";
            SQLiteDatabase db=this.getReadableDatabase();
            Cursor cursor=db.rawQuery(sql, new String[]{String.valueOf(day), String.valueOf(month)});
            if (cursor!=null){
                if(cursor.moveToFirst()) {
                    result=cursor.getString(cursor.getColumnIndex("event_txt"));
                }
                cursor.close();
            }

        }catch (Exception e){

        }
        return result;
    }

    public long insertEvent(String day,String task,String month_year){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", day);
        values.put("event_txt", task);
        values.put("month_year", month_year);
        return db.insert("event", null, values);
    }

    /**
     * The id argument is compared with the date column, so every event on that date is removed.
     */
    public void deleteEvent(String id){
        try{
            SQLiteDatabase db=this.getWritableDatabase();
            db.delete("event","date" + " = ?", new String[]{String.valueOf(id)});
        }catch (Exception e){

        }
    }


    /**
     * Counts notes marked with position_status '2'; returns 0 if the query throws.
     */
    public int getDeleteCount(){
        int result=0;
        try {
            SQLiteDatabase db=this.getReadableDatabase();
            Cursor cursor=db.rawQuery("SELECT * FROM note WHERE position_status='2'",null);
            result=cursor.getCount();
            cursor.close();
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Rewrites event_txt for events whose date equals day (date is set to its own value); returns
     * 0 when that day has no event row.
     */
    public int updateCal(String day,String task){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("event_txt", task);
        values.put("date", day);
        return db.update("event",values,"date"+"=?",new String[]{String.valueOf(day)});
    }
    public int updateNoteRemember(String id,String note_time_updated,String remember_status,String remember_track_id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remember_status", remember_status);
        values.put("remember_time", note_time_updated);
        values.put("remember_track_id",remember_track_id);
        return db.update("note", values, "id" + " = ?", new String[]{String.valueOf(id)});
    }
    /**
     * Matches on remember_track_id, not the note id, so every note sharing that track id gets
     * remember_status "0".
     */
    public int updateRemindStatus(String id){
        SQLiteDatabase db=this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("remember_status", "0");
        return db.update("note", values, "remember_track_id"+ " = ?", new String[]{String.valueOf(id)});
    }
}
