package com.fenriTor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.io.File;

/**
 * Opens a database file by name in the app's database folder. A database not yet there is first
 * copied from the asset of that name (FGTV.db), if there is one; else it is created empty. Callers
 * check for and create their own tables, so creating and upgrading do nothing here.
 */
public class DbOpen extends SQLiteOpenHelper {
	
	private static final int DB_VERSION = 1;
	
	public DbOpen(Context context, String name) {
		super(context, name, null, DB_VERSION);
		File file = context.getDatabasePath(name);
		if (!file.exists()) C.copyAssetsFile(context, file);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
