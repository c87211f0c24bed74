/*
 * Money keeps people and amounts in one SQLite table with an autoincrement id, a name and an
 * amount. A caller constructs it with a Context, calls open, runs queries and then calls close.
 * Every query method uses the handle that open sets, so calling one before open throws
 * NullPointerException. Amounts are put as floats into a column declared TEXT, so SQLite stores
 * them as text, and getFloat, getDouble and sum convert them back to numbers.
 */
package com.norrarex.tinhso;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Money {
	// column names
	
	public static final String KEY_ROWID ="_id";
	public static final String KEY_NAME ="persons_name";
	public static final String KEY_MONEY ="getmoney";
	
	/**
	 * Main.doDBCheck deletes a file by this same name.
	 */
	private static final String DB_NAME = "MoneyDB1";
	private static final String DB_TABLE ="peopleTable";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table and its rows.
	 */
	private static final int DB_VERSION = 1;
	
	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDB;
	
	private static class DbHelper extends SQLiteOpenHelper{
		
		public DbHelper(Context context){
			super(context, DB_NAME, null, DB_VERSION);
		}
		
		/**
		 * Runs once, the first time getWritableDatabase finds no database file.
		 */
		@Override
		public void onCreate(SQLiteDatabase db){
			//table creation
			db.execSQL("CREATE TABLE " + DB_TABLE + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT NOT NULL, " +
					KEY_MONEY + " TEXT NOT NULL); " );
			
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			//drops the table and creates it again
			db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
			// Rebuilds an empty table with the current schema.
			onCreate(db);
		}
		
	}
	
	//ALL functionabilities
	
	//constructor
	//using context to open the database
	public Money (Context c) {
		ourContext =c;
	}
	
	//open ..
	public Money open() throws SQLException{
		// A new helper is made on each open, and close closes it together with its database.
		ourHelper = new DbHelper(ourContext);
		ourDB = ourHelper.getWritableDatabase();
		return this;
	}
	
	//close
	public void close(){
		ourHelper.close();
	}
	
	//create by putting in the values below
	public long createEntry(String name, float money){
		ContentValues cv = new ContentValues();
		//use cv to 'put' the values below
		cv.put(KEY_NAME, name);
		cv.put(KEY_MONEY, money);
		// insert returns the new row id, or -1 on failure; Main ignores the value.
		return ourDB.insert(DB_TABLE, null, cv);
		
		
	}
	
	/**
	 * Builds one line per row as id, name, spaces, then amount; for example row 3 with "An" and
	 * 12.5 gives "3 An           12.5\n". An empty table gives "".
	 */
	public String getData(){
		
		String [] columns = new String[] {KEY_ROWID, KEY_NAME, KEY_MONEY};
		Cursor c = ourDB.query(DB_TABLE, columns, null, null, null, null, null);
		String result = "";
		
		int iRow = c.getColumnIndex(KEY_ROWID);
		int iName = c.getColumnIndex(KEY_NAME);
		int iMoney = c.getColumnIndex(KEY_MONEY);
		
		//iRow = "_id" , iName = "persons_name", iMoney = "getmoney"
		//column_values
		
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){
			result = result+c.getString(iRow) +" " + c.getString(iName)+ "           " +c.getFloat(iMoney)+"\n";
		}
		c.close();
		
		return result;
	}
	// tinh tong so tien
	public double getTotal(){
		// An aggregate query without GROUP BY always returns one row, so moveToFirst succeeds
		// here.
		Cursor c = ourDB.rawQuery("select sum(" + KEY_MONEY + " ) from " +DB_TABLE, null);
		double sum;
		if(c.moveToFirst()){
			sum = c.getDouble(0);
			c.close();
		}else{
			if (c != null && !c.isClosed()){
				c.close();
			}
			sum = c.getDouble(0);
		}
		return sum;
		
		
	}
	
	//get name from a specific table
	public String getName (long l) throws SQLException{
		String[] columns = new String[] {KEY_ROWID, KEY_NAME, KEY_MONEY};
		// The id is concatenated into the clause; for example l = 5 gives "_id=5".
		Cursor c = ourDB.query(DB_TABLE, columns, KEY_ROWID + "=" +l, null, null, null, null);
		
		String rName = null;
		if(c!= null){
			// With no matching row moveToFirst fails and getString throws. Main's catch reports
			// that, and the finally still closes the cursor.
			c.moveToFirst();
			try {
				rName =c.getString(1);
			} finally {
				c.close();
			}
		}
		
		return rName;
	}
	
	//return th PRESENT Balance of a person(by ID)
	public double getMoney(double l) throws SQLException{
		String [] columns = new String[] {KEY_ROWID, KEY_NAME, KEY_MONEY};
		// Because l is a double, the clause reads "_id=5.0"; SQLite compares this numerically, so
		// it still matches row 5.
		Cursor c = ourDB.query(DB_TABLE, columns, KEY_ROWID +"=" + l, null, null, null, null);
		
		double rMoney;
		
		if( c!= null){
			c.moveToFirst();
			// Index 2 is KEY_MONEY, following the order of the columns array.
			rMoney = c.getDouble(2);
			c.close();
		}
			else{
				rMoney = c.getDouble(2);
			}
		return rMoney;
	}
	
	//update the entry
	public void updateEntry (long lRow, String mName, float mMoney) throws SQLException{
		ContentValues cvUpdate = new ContentValues();
		cvUpdate.put(KEY_NAME, mName);
		cvUpdate.put(KEY_MONEY, mMoney);
		// Rows are matched by id alone, and both name and amount are overwritten.
		ourDB.update(DB_TABLE, cvUpdate, KEY_ROWID+"=" + lRow, null);
	}
	
	//delete by ID
	public void deleteEntry(long lRow1) throws SQLException {
		ourDB.delete(DB_TABLE, KEY_ROWID +"=" + lRow1, null);
	}
}
