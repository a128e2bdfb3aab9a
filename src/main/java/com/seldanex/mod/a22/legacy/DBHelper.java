/*
 * Opens one SQLite file, dbfile at schema version 9, runs raw SQL strings against it and returns
 * rows as lists of column strings. Each query opens the database through the inner open helper,
 * which creates five tables on first use and adds badge and securedb on upgrade. The opened handle
 * sits in a static field shared by all instances, and a transacted flag, set by beginTrasaction
 * and cleared by close, decides whether queries call close afterwards.
 */
package com.seldanex.mod.a22.legacy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelper {
	public static final String DB_NAME = "dbfile";
	/**
	 * Static, so each instance's latest readable or writable database replaces the one shared
	 * handle.
	 */
	private static SQLiteDatabase m_db;

	public static class DBOpenHelper extends SQLiteOpenHelper {
		static final String TAG = "SeldanexDBHelper";

		public DBOpenHelper(Context context, String dbName, int dbVersion) {
			super(context, dbName, null, dbVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// An error is logged and swallowed, so one failing statement leaves the later tables
			// uncreated while opening still succeeds.
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS config(id integer primary key autoincrement,name varchar(20), info varchar(500))");
				db.execSQL("CREATE TABLE IF NOT EXISTS pklist(id integer primary key autoincrement, ver varchar(10), orgcode varchar(10), pkey varchar(1000))");
				db.execSQL("CREATE TABLE IF NOT EXISTS couponcheckresult(id integer primary key autoincrement,merchant varchar(40), appno varchar(40), tid varchar(40), price varchar(20), installment varchar(3), item_name varchar(40), pay_date varchar(22), type varchar(2), orgname varchar(40), org_price varchar(20), dis_price varchar(20))");
				db.execSQL("CREATE TABLE IF NOT EXISTS badge(seq integer primary key autoincrement, board_name varchar(20),board_id varchar(10), last_seq varchar(10),dt_year varchar(4),dt_month varchar(2), dt_day varchar(2))");

				System.out.println("## Table setup completed");

				db.execSQL("CREATE TABLE IF NOT EXISTS securedb(sname varchar(255),svalue varchar(255))");
			} catch (Exception ex) {
				Log.e("MocaPay", DB_NAME, ex);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only badge and securedb are created here, so an older database gains those two
			// tables while the other three stay as they were.
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS badge(seq integer primary key autoincrement, board_name varchar(20),board_id varchar(10), last_seq varchar(10),dt_year varchar(4),dt_month varchar(2), dt_day varchar(2))");
				db.execSQL("CREATE TABLE IF NOT EXISTS securedb(sname varchar(255),svalue varchar(255))");
			} catch (Exception ex) {
				Log.e("MocaPay", DB_NAME, ex);
			}
		}
	}

	public DBOpenHelper m_dbOpenHelper;

	private boolean transacted;

	public static DBOpenHelper getOpenHelper(Context context) {
		return new DBOpenHelper(context, DB_NAME, 9);
	}

	public DBHelper(Context context) {
		transacted = false;
		m_dbOpenHelper = new DBOpenHelper(context, DB_NAME, 9);
	}

	public void close() {
		transacted = false;
	}

	/**
	 * Returns the columns of the first result row only, or null when nothing matches. A failure is
	 * printed and replaced by a bare Exception with no message or cause.
	 */
	public ArrayList<String> getRow(String query) throws Exception {
		Cursor cursor;
		cursor = null;

		try {
			m_db = m_dbOpenHelper.getReadableDatabase();
			cursor = m_db.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				ArrayList<String> list = new ArrayList<String>();
				int row_length = cursor.getColumnCount();

				for (int i = 0; i < row_length; i++) {
					list.add(cursor.getString(i));
				}

				try {
					cursor.close();
				} catch (Exception e) {
					// DO NOTHING
				}

				if (!transacted) {
					close();
				}

				return list;
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception();

		} finally {
			// Runs again after the early return above, and when rawQuery failed with cursor still
			// null; the catch absorbs both cases.
			try {
				cursor.close();
			} catch (Exception e) {
				// DO NOTHING
			}

			if (!transacted) {
				close();
			}
		}

		return null;
	}

	/**
	 * Returns every row as trimmed column strings, an empty list when nothing matches, and null if
	 * the query fails.
	 */
	public ArrayList<ArrayList<String>> getList(String query) {
		System.out.println(query);

		ArrayList<ArrayList<String>> list;
		Cursor cursor;
		list = new ArrayList<ArrayList<String>>();
		cursor = null;
		try {
			m_db = m_dbOpenHelper.getReadableDatabase();
			cursor = m_db.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				String temp = new String();

				int row_length;

				do {

					row_length = cursor.getColumnCount();

					ArrayList<String> row = new ArrayList<String>();

					for (int i = 0; i < row_length; i++) {
						try {
							// If getString yields null, trim throws and the cell becomes an empty
							// string.
							row.add(cursor.getString(i).trim());
						} catch (Exception e) {
							row.add("");
						}
					}

					list.add(row);
				} while (cursor.moveToNext());

				try {
					cursor.close();
				} catch (Exception e) {
					// DO NOTHING
				}

				if (!transacted) {
					close();
				}

				return list;
			}

		} catch (Exception e) {
			e.printStackTrace();
			try {
				cursor.close();
			} catch (Exception e1) {
				// DO NOTHING
			}

			if (!transacted) {
				close();
			}

			return null;
		}

		finally {
			try {
				cursor.close();
			} catch (Exception e) {
				// DO NOTHING
			}

			if (!transacted) {
				close();
			}
		}

		return list;
	}

	/**
	 * Returns 1 when execSQL completes and -1 when it throws; the error is only printed.
	 */
	public int execute(String query) {
		try {
			m_db = m_dbOpenHelper.getWritableDatabase();

			m_db.execSQL(query);

			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (!transacted) {
				close();
			}
		}
	}

	/**
	 * Joins each field[i] = values[i] with and. Values go in as written, so text values must carry
	 * their own quotes, values must be at least as long as field, and an empty field array deletes
	 * every row.
	 */
	public void removeRecord(String table, String field[], String values[]) {
		String query = "delete from " + table;
		for (int i = 0; i < field.length; i++) {
			if (i == 0) {
				query = query + " where " + field[i] + " = " + values[i];
			} else {
				query = query + " and " + field[i] + " = " + values[i];
			}
		}
		execute(query);
	}

	public void beginTrasaction() {
		transacted = true;
	}

	public void clearAll() {
		SQLiteDatabase db = m_dbOpenHelper.getWritableDatabase();
		for (String table : new String[] { "config", "pklist", "couponcheckresult", "badge", "securedb" }) {
			db.delete(table, null, null);
		}
	}
}
