/*
 * SQLiteOpenHelper for the browser's single database "garudanew.db". It creates six tables: news
 * items, history/bookmarks/saved pages in one table split by a status column, downloads,
 * speed-dial tiles, a one-row language choice, and key/value options. Each method opens the
 * writable database and runs one insert, update, delete or query. Insert and update helpers report
 * success as a boolean. Query helpers return an open Cursor that the caller must close.
 */
package com.welveria.garudabrowser.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

public class sqlite_adapter extends SQLiteOpenHelper {
    public sqlite_adapter(Context context) {
        // Raising the version number from 2 runs onUpgrade, which erases all stored data.
        super(context, "garudanew.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE berita(id INTEGER  PRIMARY KEY AUTOINCREMENT,title TEXT,link TEXT,thumbnail text,sumber TEXT)");
        // riwayat's id is TEXT, filled by tambah_riwayat with a millisecond timestamp string.
        db.execSQL("CREATE TABLE riwayat(id TEXT  PRIMARY KEY,link TEXT,title TEXT,tanggal TEXT,status TEXT)");
        // id_primary is the row key; id is a separate value that is not unique, and the download
        // helpers below match on it.
        db.execSQL("CREATE TABLE download(id_primary  INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER  ,fileName TEXT,url TEXT,status TEXT,date TEXT)");
        db.execSQL("CREATE TABLE speed_dial(id INTEGER  PRIMARY KEY AUTOINCREMENT,resource INTEGER,url TEXT)");
        db.execSQL("CREATE TABLE bahasa(id_bahasa INTEGER)");
        db.execSQL("CREATE TABLE option(key_ TEXT PRIMARY KEY,value_ TEXT)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every table and recreates it, so history, downloads, speed dial and
        // options are all lost.
        db.execSQL("DROP TABLE IF EXISTS berita");
        db.execSQL("DROP TABLE IF EXISTS riwayat");
        db.execSQL("DROP TABLE IF EXISTS download");
        db.execSQL("DROP TABLE IF EXISTS speed_dial");
        db.execSQL("DROP TABLE IF EXISTS bahasa");
        db.execSQL("DROP TABLE IF EXISTS option");
        onCreate(db);
    }

    public boolean tambah(String title,String link,String thumbnail,String sumber){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("title",title);
        cv.put("thumbnail",thumbnail);
        cv.put("link",link);
        cv.put("sumber",sumber);


        // insert returns -1 on failure, which becomes false.
        return db.insert("berita",null,cv) != -1;
    }

    public boolean tambahBahasa(int id){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id_bahasa",id);
        // Deleting all rows before inserting keeps at most one language row. The two steps are not
        // in a transaction, so a failed insert leaves the table empty.
        db.delete("bahasa",null,null);
        return db.insert("bahasa",null,cv) != -1;  }

    /**
     * key_ is the primary key, so inserting a key that already exists adds no row and returns
     * false. Use setOption to change the value of an existing key.
     */
    public boolean tambah_option(String key_,String value_){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("key_",key_);
        cv.put("value_",value_);
        return db.insert("option",null,cv) != -1;
    }
    /**
     * Updates only; it returns false when no row has this key, and no row is created.
     */
    public boolean setOption(String key_,String value_){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("value_",value_);
        return db.update("option",cv,"key_=?",new String[]{key_}) != 0;
    }
    public boolean tambah_speed_dial(int resource,String url){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("resource",resource);
        cv.put("url",url);
        return db.insert("speed_dial",null,cv) != -1;
    }

    public boolean tambah_download(int id,String fileName,String url,String status,String date){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("fileName",fileName);
        cv.put("url",url);
        cv.put("date",date);
        cv.put("status",status);
        cv.put("id",id);

        return db.insert("download",null,cv) != -1;
    }

    /**
     * Updates every row that has this id; the date column is left unchanged.
     */
    public boolean update_download(int id,String fileName,String url,String status){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("url",url);
        cv.put("status",status);
        cv.put("fileName",fileName);
        return db.update("download",cv,"id=?",new String[]{String.valueOf(id)}) != 0;
    }

    /**
     * Removes every row with this id; it returns false when none matched.
     */
    public boolean hapus_download(int id){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("download","id=?",new String[]{String.valueOf(id)}) != 0;
    }

    /**
     * Clears all news rows; it returns false when the table was already empty.
     */
    public boolean hapus(){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("berita",null,null) != 0;
    }
    public Cursor tampil(){
        SQLiteDatabase db = getWritableDatabase();
        // Columns come back in table order: id, title, link, thumbnail, sumber.
        Cursor c = db.rawQuery("SELECT * FROM berita",null);
        return c;
    }

    public Cursor tampil_bahasa(){
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM bahasa",null);
        return c;
    }

    public Cursor speed_dial(){
        SQLiteDatabase db = getWritableDatabase();
        // main_icon reads columns 0, 1 and 2 of this cursor as id, resource and url.
        Cursor c = db.rawQuery("SELECT * FROM speed_dial",null);
        return c;
    }

    public Cursor tampil_download(){
        SQLiteDatabase db = getWritableDatabase();
        // Newest first, because id_primary grows with each insert.
        Cursor c = db.rawQuery("SELECT * FROM download ORDER BY id_primary DESC",null);
        return c;
    }
    public boolean tambah_riwayat(String link,String title,String tanggal,String status){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The key is the current time in milliseconds as a decimal string. Two inserts in the same
        // millisecond collide on the primary key, and the second returns false.
        cv.put("id",String.valueOf(Calendar.getInstance().getTime().getTime()));
        cv.put("link",link);
        cv.put("title",title);
        cv.put("tanggal",tanggal);
        cv.put("status",status);

        return db.insert("riwayat",null,cv) != -1;
    }

    /**
     * The long is turned into a decimal string so it can match the TEXT keys written by
     * tambah_riwayat.
     */
    public boolean hapus_riwayat(long id){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("riwayat","id=?",new String[]{String.valueOf(id)}) > 0;
    }

    public boolean hapus_speed_dial(int id){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("speed_dial","id=?",new String[]{String.valueOf(id)}) > 0;
    }

    public boolean hapus_riwayat_semua(String status){
        SQLiteDatabase db = getWritableDatabase();
        return db.delete("riwayat","status=?",new String[]{status}) > 0;
    }

    public Cursor tampil_riwayat(String status){
        SQLiteDatabase db = getWritableDatabase();
        // ORDER BY on the TEXT id compares strings. Timestamp strings of equal length sort like
        // numbers, so the newest entries come first.
        Cursor c = db.rawQuery("SELECT * FROM riwayat WHERE status = ? ORDER BY id DESC",new String[]{status});
        return c;
    }
    /**
     * The first argument is matched against the status column, not used as a table name.
     */
    public Cursor tampil_riwayatSearch(String table,String arg){
        SQLiteDatabase db = getWritableDatabase();
        // The search text is wrapped in % so it can match anywhere in the title. A % or _ inside
        // arg also acts as a wildcard, and SQLite's LIKE ignores case for ASCII letters.
        Cursor c = db.rawQuery("SELECT * FROM riwayat WHERE status = ? AND title LIKE ? ORDER BY id DESC",new String[]{table,"%"+arg+"%"});
        return c;
    }
    public Cursor tampil_option(String key){
        SQLiteDatabase db = getWritableDatabase();
        // key_ is the primary key, so the cursor has zero or one row, with columns key_ and
        // value_.
        Cursor c = db.rawQuery("SELECT * FROM option where key_=?",new String[]{key});
        return c;
    }
}
