/*
 * Stores single named settings as rows in the config and securedb tables of the DBHelper database.
 * Each setter deletes the key's row and then inserts the new value, so a key written only through
 * these methods has at most one row, and each getter reads the first column of the first matching
 * row through getRow. Some getters catch read failures and return a default, while others let
 * getRow's exception reach the caller. Badges are kept one row per board_id, and two payment
 * methods read and overwrite a value in the same call.
 */
package com.seldanex.mod.a22.legacy;

import android.content.Context;

import java.util.ArrayList;

public class MocaDBManager {
	DBHelper m_dbHelper;
	Context m_con;

	public MocaDBManager(Context context) {
		m_con = context;
		m_dbHelper = new DBHelper(m_con);
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		// A null value passes through, and String.format then writes the text null inside the
		// quotes, so the stored value is that word rather than SQL NULL.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Only clears the helper's transacted flag; no database handle is closed here.
	 */
	public void close() {
		m_dbHelper.close();
	}

	/**
	 * Returns an empty string both when no row exists and when the read fails, while getters such
	 * as getSerialNumber return null instead.
	 */
	public String getConveniesTerms() {
		String returnString = "";

		ArrayList<String> row = null;
		try {
			row = m_dbHelper
					.getRow("select info from config where name='conveniesTerms'");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ((row != null) && (row.size() >= 1)) {
			returnString = (String) row.get(0);
		}
		if ((row == null) || (row.size() < 1))
			returnString = "";
		return returnString;
	}

	public void setConveniesTerms(String value) {
		// Deleting first keeps a single row; if the insert then fails, execute only returns -1 and
		// the key is left empty.
		m_dbHelper.execute("delete from config where name='conveniesTerms'");
		m_dbHelper
				.execute(String
						.format("insert into config(name,info) values ('conveniesTerms','%s')",
								new Object[] { escapeSql(value) }));
	}

	/**
	 * Read failures are not caught here, unlike getPhoneNumber, and reach the caller as getRow's
	 * Exception.
	 */
	public String getUniqueDeviceIDState() throws Exception {
		String returnString = null;

		ArrayList<String> row = null;

		row = m_dbHelper
				.getRow("select svalue from securedb where sname='uniquedeviceidstateimei'");

		if ((row != null) && (row.size() >= 1)) {
			returnString = (String) row.get(0);
		}
		return returnString;
	}

	public void setUniqueDeviceIDState(String value) {
		m_dbHelper
				.execute("delete from securedb where sname='uniquedeviceidstateimei'");
		m_dbHelper
				.execute(String
						.format("insert into securedb(sname,svalue) values ('uniquedeviceidstateimei','%s')",
								new Object[] { escapeSql(value) }));
	}

	public String getUniqueDeviceID() throws Exception {
		String returnString = null;

		ArrayList<String> row = null;

		row = m_dbHelper
				.getRow("select svalue from securedb where sname='uniquedeviceidimei'");

		if ((row != null) && (row.size() >= 1)) {
			returnString = (String) row.get(0);
		}
		return returnString;
	}

	public void setUniqueDeviceID(String value) {
		m_dbHelper
				.execute("delete from securedb where sname='uniquedeviceidimei'");
		m_dbHelper
				.execute(String
						.format("insert into securedb(sname,svalue) values ('uniquedeviceidimei','%s')",
								new Object[] { escapeSql(value) }));
	}

	/**
	 * True only when a netalarm row exists and its info is the empty string; a missing row or any
	 * other text gives false.
	 */
	public boolean getNetalarm() throws Exception {
		ArrayList<String> row = (ArrayList<String>) m_dbHelper
				.getRow("select info from config where name='netalarm'");
		if ((row == null) || (row.size() < 1))
			return false;
		String temp = (String) row.get(0);
		return temp.equals("");
	}

	public String getSerialNumber() throws Exception {
		String returnString = null;

		ArrayList<String> row = null;
		row = m_dbHelper
				.getRow("select info from config where name='sn'");

		if ((row != null) && (row.size() >= 1)) {
			returnString = (String) row.get(0);
		}
		return returnString;
	}

	public void setSerialNumber(String value) {
		m_dbHelper.execute("delete from config where name='sn'");
		m_dbHelper.execute(String.format(
				"insert into config(name,info) values ('sn','%s')",
				new Object[] { escapeSql(value) }));
	}

	public String getPhoneNumber() throws Exception {
		String returnString = null;

		ArrayList<String> row = null;
		try {
			row = m_dbHelper
					.getRow("select info from config where name='mdn'");
		} catch (Exception e) {
			e.printStackTrace();
			m_dbHelper.close();
		}

		if ((row != null) && (row.size() >= 1)) {
			returnString = (String) row.get(0);
		}
		return returnString;
	}

	public void setPhoneNumber(String value) {
		m_dbHelper.execute("delete from config where name='mdn'");
		m_dbHelper.execute(String.format(
				"insert into config(name,info) values ('mdn','%s')",
				new Object[] { escapeSql(value) }));
	}

	public String getCompany() throws Exception {
		String returnString = null;

		ArrayList<String> row = null;
		try {
			row = m_dbHelper
					.getRow("select info from config where name='comp'");
		} catch (Exception e) {
			e.printStackTrace();
			m_dbHelper.close();
		}

		if ((row != null) && (row.size() >= 1)) {
			returnString = (String) row.get(0);
		}
		return returnString;
	}

	public void setCompany(String value) {
		m_dbHelper.execute("delete from config where name='comp'");
		m_dbHelper.execute(String.format(
				"insert into config(name,info) values ('comp','%s')",
				new Object[] { escapeSql(value) }));
	}

	/**
	 * True only when the pstatus value is longer than five characters: 'abcdef' gives true,
	 * 'abcde' or no row gives false. Read failures are caught and also give false.
	 */
	public boolean passedPhoneAuthority() throws Exception {
		boolean returnValue = false;

		ArrayList<String> row = null;
		try {
			row = m_dbHelper
					.getRow("select info from config where name='pstatus'");
		} catch (Exception e) {
			e.printStackTrace();
			m_dbHelper.close();
		}

		if ((row != null) && (row.size() >= 1)) {
			String rs = (String) row.get(0);
			if (rs.length() > 5) {
				returnValue = true;
			}
		}

		return returnValue;
	}

	/**
	 * Returns the same pstatus value that passedPhoneAuthority tests, or null, without catching
	 * read failures.
	 */
	public String getPhoneAuthority() throws Exception {
		String returnValue = null;

		ArrayList<String> row = null;
		row = m_dbHelper
				.getRow("select info from config where name='pstatus'");

		if ((row != null) && (row.size() >= 1)) {
			returnValue = (String) row.get(0);
		}
		return returnValue;
	}

	public void setPhoneAuthority(String config) {
		m_dbHelper.execute("delete from config where name='pstatus'");
		config = "insert into config(name,info) values ('pstatus','" + escapeSql(config)
				+ "')";
		m_dbHelper.execute(config);
	}

	/**
	 * Drops and recreates config with the onCreate schema, discarding every key stored there, such
	 * as lockPass, tip and the payment values; securedb is untouched.
	 */
	public void resetConfig() {
		m_dbHelper.execute("DROP TABLE IF EXISTS config");
		m_dbHelper
				.execute("CREATE TABLE IF NOT EXISTS config(id integer primary key autoincrement,name varchar(20), info varchar(500))");
	}

	/**
	 * Returns a separate DBHelper with its own transacted flag, not the one this manager uses.
	 */
	public static DBHelper getDbHelper(Context con) {
		return new DBHelper(con);
	}

	/**
	 * The presence of the tip row is the flag: true stores the text true, false removes the row.
	 */
	public void enableTip(boolean value) {
		if (value) {
			m_dbHelper.execute("delete from config where name='tip'");
			m_dbHelper.execute(String.format(
					"insert into config(name,info) values ('tip','%s')",
					new Object[] { "true" }));
		} else {
			m_dbHelper.execute("delete from config where name='tip'");
		}
	}

	/**
	 * Any tip row counts as enabled, whatever its info text.
	 */
	public boolean getEnableTip() throws Exception {
		boolean returnValue = false;

		ArrayList<String> row = null;
		row = m_dbHelper.getRow("select info from config where name='tip'");

		if ((row != null) && (row.size() >= 1)) {
			returnValue = true;
		}

		return returnValue;
	}

	public void enableLockPass(String pass) {
		m_dbHelper.execute("delete from config where name='lockPass'");
		// An empty pass only deletes the stored value, so getLockPass then returns null.
		if (pass.length() >= 1) {
			m_dbHelper.execute(String.format(
					"insert into config(name,info) values ('lockPass','%s')",
					new Object[] { escapeSql(pass) }));
		}
	}

	public String getLockPass() throws Exception {
		String returnValue = null;

		ArrayList<String> row = null;
		row = m_dbHelper
				.getRow("select info from config where name='lockPass'");

		if ((row != null) && (row.size() >= 1)) {
			returnValue = (String) row.get(0);
		}
		return returnValue;
	}

	/**
	 * Null when the board has no badge row yet.
	 */
	public String getLastSEQ(String board_id) throws Exception {
		String returnValue = null;
		ArrayList<String> row = m_dbHelper.getRow(String.format(
				"select last_seq from badge where board_id='%s' ",
				new Object[] { escapeSql(board_id) }));
		if ((row != null) && (row.size() >= 1)) {
			returnValue = (String) row.get(0);
		}
		return returnValue;
	}

	/**
	 * Updates last_seq when a row for board_id exists, leaving board_name unchanged; otherwise
	 * inserts a row with empty date fields. The lookup and the write are separate statements.
	 */
	public void setBadge(String board_id, String board_name, String last_seq)
			throws Exception {
		ArrayList<String> row = m_dbHelper.getRow(String.format(
				"select last_seq from badge where board_id='%s' ",
				new Object[] { escapeSql(board_id) }));
		String query = "";
		if ((row != null) && (row.size() >= 1))
			query = String
					.format("UPDATE badge SET last_seq='%s' WHERE board_id='%s' ",
							new Object[] { escapeSql(last_seq), escapeSql(board_id) });
		else
			query = String
					.format("INSERT INTO badge (board_name,board_id,last_seq,dt_year,dt_month,dt_day) values ('%s','%s','%s','','','') ",
							new Object[] { escapeSql(board_name), escapeSql(board_id), escapeSql(last_seq) });
		m_dbHelper.execute(query);
	}

	/**
	 * Reports whether tid equals the previously recorded one and records tid as the new value in
	 * the same call. Two calls with 'T1' give false, unless T1 was already stored, and then true;
	 * a call after a different tid gives false again.
	 */
	public boolean isUsedPaymentTid(String tid) throws Exception {
		boolean isUsed = false;
		ArrayList<String> row = m_dbHelper
				.getRow("select info from config where name='paymentTid'");
		m_dbHelper.execute("delete from config where name='paymentTid'");
		m_dbHelper.execute(String
				.format("insert into config(name,info) values ('paymentTid','%s')",
						new Object[] { escapeSql(tid) }));
		if ((row != null) && (row.size() >= 1)) {
			String temp = (String) row.get(0);
			if (temp.equals(tid))
				isUsed = true;
		}
		return isUsed;
	}

	/**
	 * Returns the milliseconds since the previously recorded time, then records the current time.
	 * With 1000 stored and a clock of 4000 the result is 3000; with no row it is the whole current
	 * epoch time. A stored value that does not parse as a long throws before the new time is
	 * written.
	 */
	public long getPaymentLastTime() throws Exception {
		long lastTime = 0L;
		long duration = 0L;
		ArrayList<String> row = m_dbHelper
				.getRow("select info from config where name='paymentTime'");
		if ((row != null) && (row.size() >= 1)) {
			String temp = (String) row.get(0);
			lastTime = Long.parseLong(temp);
			duration = System.currentTimeMillis() - lastTime;
		} else {
			duration = System.currentTimeMillis();
		}
		m_dbHelper.execute("delete from config where name='paymentTime'");
		m_dbHelper.execute(String
				.format("insert into config(name,info) values ('paymentTime','%s')",
						new Object[] { Long.valueOf(System.currentTimeMillis()) }));
		return duration;
	}

	public void clearAll() {
		m_dbHelper.clearAll();
	}
}
