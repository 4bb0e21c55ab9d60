/*
 * Reads and updates rows of the rama table in one shared SQLite database, turning each row into a
 * model object whose id, title, story and fav fields are strings. Callers get the single instance
 * through getInstance, must call open before any query so that db is set, and call close when
 * done. Every query method walks its cursor the same way and returns a new list, which is empty
 * rather than null when no row matches. The favourite state lives in the fav column: the two
 * update methods write 1 or 0 for one id, and getallfav reads back the rows holding 1.
 */
package com.lorvavel.balvarta;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess
{
    /**
     * Created on the first getInstance call and kept for the life of the process, so the helper
     * keeps the Context passed on that first call.
     */
    private static DatabaseAccess instance;
    /**
     * Null until open() runs; every query method dereferences it, so calling one before open()
     * fails.
     */
    private SQLiteDatabase db;
    private SQLiteOpenHelper openHelper;

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Must run before any query; getWritableDatabase opens the database and, on first use, creates
     * it through the helper.
     */
    public void open() {
        this.db = this.openHelper.getWritableDatabase();

    }

    /**
     * Closes the handle taken by open(); a query after this needs another open() call first.
     */
    public void close() {
        if (this.openHelper.getReadableDatabase() != null) {
            this.db.close();

        }
    }

    /**
     * Returns every row of rama in cursor order, one model per row; an empty table gives an empty
     * list.
     */
    public List<model> getAllListData() {

        Cursor cursor = this.db.rawQuery("select * from rama", null);
        model item = null;
        List<model> list = new ArrayList<>();
        // A count of 0 skips the loop, so the caller gets the empty list built above.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    item = new model();
                    // Columns are looked up by name, so the table must have id, title, story and
                    // fav columns.
                    item.id = cursor.getString(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    item.story = cursor.getString(cursor.getColumnIndex("story"));
                    item.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    list.add(item);


                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Returns one model for each row whose id equals the argument; the id is bound as a selection
     * argument, not spliced into the SQL.
     */
    public List<model> getParticulorImage(String id) {
        Cursor cursor = this.db.rawQuery("SELECT * FROM rama WHERE id = ?", new String[]{String.valueOf(id)});
        model item = null;
        List<model> list = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    item = new model();
                    item.id = cursor.getString(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    item.story = cursor.getString(cursor.getColumnIndex("story"));
                    item.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    list.add(item);


                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return list;
    }


    /**
     * Runs the same id lookup as getParticulorImage; the fav field of the result holds that row's
     * current favourite flag.
     */
    public List<model> getfavornot(String id) {
        Cursor cursor = this.db.rawQuery("SELECT * FROM rama WHERE id = ?", new String[]{String.valueOf(id)});
        model item = null;
        List<model> list = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    item = new model();
                    item.id = cursor.getString(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    item.story = cursor.getString(cursor.getColumnIndex("story"));
                    item.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    list.add(item);


                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return list;
    }


    /**
     * Sets fav to 1 for the given id; an UPDATE yields no result rows, so the list built below
     * comes back empty.
     */
    public ArrayList<model> updatefavourite(String id) {

        // the update only runs once the cursor is stepped by getCount()
        Cursor cursor = this.db.rawQuery("update rama set fav =1 where id = ?", new String[]{String.valueOf(id)});
        Log.e("updatefavourite", "update ramanew set fav =1 where id =" + id);
        model item = null;
        ArrayList<model> list = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    item = new model();
                    item.id = cursor.getString(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    item.story = cursor.getString(cursor.getColumnIndex("story"));
                    item.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    list.add(item);


                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Writes fav = 0 for the given id, so that row no longer appears in getallfav results.
     */
    public ArrayList<model> updateunfavourite(String id) {

        // the update only runs once the cursor is stepped by getCount()
        Cursor cursor = this.db.rawQuery("update rama set fav =0 where id = ?", new String[]{String.valueOf(id)});
        Log.e("updateunfavourite", "update ramanew set fav =0 where id =" + id);
        model item = null;
        ArrayList<model> list = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    item = new model();
                    item.id = cursor.getString(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    item.story = cursor.getString(cursor.getColumnIndex("story"));
                    item.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    list.add(item);


                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return list;
    }



    /**
     * Returns only the rows whose fav column is 1, in cursor order, or an empty list when none are
     * marked.
     */
    public ArrayList<model> getallfav() {

        Cursor cursor = this.db.rawQuery("select * from rama where fav = 1", null);
        Log.e("getallfav","select * from ramanew where fav = 1");
        model item = null;
        ArrayList<model> list = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    item = new model();
                    item.id = cursor.getString(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    item.story = cursor.getString(cursor.getColumnIndex("story"));
                    item.fav = cursor.getString(cursor.getColumnIndex("fav"));

                    list.add(item);


                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return list;
    }

}
