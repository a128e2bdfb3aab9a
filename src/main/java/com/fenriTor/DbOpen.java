package com.fenriTor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database file by name in the app's database folder. Callers check for and create their
 * own tables, so creating and upgrading do nothing here.
 */
public class DbOpen extends SQLiteOpenHelper {
	
	private static final int DB_VERSION = 1;
	
	public DbOpen(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
