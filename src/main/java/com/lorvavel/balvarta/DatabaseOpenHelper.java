/*
 * Opens the database named ramanew at version 1 through SQLiteAssetHelper, which supplies it from
 * the app's packaged assets.
 */
package com.lorvavel.balvarta;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ramanew";

    DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
