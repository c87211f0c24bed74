/*
 * Runs a small ledger of names and amounts stored through Money, with one button per operation.
 * Each button handler in onClick builds a new Money, calls open, runs one operation, then calls
 * close. It reads its input from the name, amount and ID fields. Failures show a dialog holding
 * the exception text. The View button starts the listing screen instead, and the Delete button
 * removes the whole database file.
 */
package com.norrarex.tinhso;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

public class Main extends Activity implements android.view.View.OnClickListener {

	/**
	 * All of these are assigned in onCreate, so onClick relies on onCreate having run first.
	 */
	Button dUpdate, dView, dDelete, dgetinfo, dEdit, dDelEntry;
	EditText eName, eMoney, eID;

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		dUpdate = (Button) findViewById(R.id.bUpdate);
		eName = (EditText) findViewById(R.id.etSQLName);
		eMoney = (EditText) findViewById(R.id.etSQLMoney);

		dView = (Button) findViewById(R.id.bView);
		dView.setOnClickListener(this);
		dUpdate.setOnClickListener(this);

		dDelete = (Button) findViewById(R.id.bDelete);
		dDelete.setOnClickListener(this);

		eID = (EditText) findViewById(R.id.etID);
		dgetinfo = (Button) findViewById(R.id.bgetinfo);
		dEdit = (Button) findViewById(R.id.bEdit);

		dDelEntry = (Button) findViewById(R.id.bDelEntry);
		dDelEntry.setOnClickListener(this);

		dgetinfo.setOnClickListener(this);
		dEdit.setOnClickListener(this);

	}

	@Override
	public void onClick(android.view.View v) {
		
		switch (v.getId()) {

		case R.id.bUpdate:

			// The catch block clears this flag, so the finally block shows the success dialog only
			// when both parsing and the insert completed.
			boolean didItWork = true;

			
			try 
			{

				String name = eName.getText().toString();
				// An empty or non-numeric amount such as "abc" throws NumberFormatException here,
				// before any database is opened, and control jumps to the catch.
				float money = Float.valueOf(eMoney.getText().toString());
				

				
				// open must come before createEntry because it sets the database handle that
				// createEntry uses.
				Money entry = new Money(Main.this);
				entry.open();
				entry.createEntry(name, money);
				entry.close();

				// The fields are cleared only after a successful insert, so the text stays in
				// place for retrying after an error.
				eName.setText("");
				eMoney.setText("");

			} 
			
			catch (Exception e) {
				didItWork = false;
				String error = e.toString();

				Dialog d = new Dialog(this);
				d.setTitle("Xin Lam Lai!");
				TextView tv = new TextView(this);
				tv.setText(error);
				d.setContentView(tv);
				d.show();

			} finally {
				if (didItWork) {
					Dialog d = new Dialog(this);
					d.setTitle("Ghi vao:");
					TextView tv = new TextView(this);
					tv.setText("Da nhan duoc!");
					d.setContentView(tv);
					d.show();
				}
			}

			break;

		case R.id.bView:

			// This starts an activity by an action string, which resolves only if some activity
			// declares an intent filter for it.
			Intent i = new Intent("com.norrarex.tinhso.VIEW");
			startActivity(i);

			break;

		case R.id.bDelete:

			doDBCheck();
			break;

		case R.id.bgetinfo:

			try {
				long id = Long.parseLong(eID.getText().toString());
				Money info = new Money(Main.this);
				info.open();
				String returnedName;
				double returnedMoney;
				// The inner finally closes the database even when a lookup throws, for example on
				// an ID with no row; the outer catch then shows the dialog.
				try {
					returnedName = info.getName(id);
					returnedMoney = info.getMoney(id);
				} finally {
					info.close();
				}
				// Rounds to two decimals: 12.345 * 100 = 1234.5, which rounds to 1235, and 1235 /
				// 100.0 = 12.35.
				double cMoney = Math.round(returnedMoney * 100) / 100.0;

				eName.setText(returnedName);
				// Float.valueOf trims whitespace, so the leading space does not stop Edit from
				// parsing this text back.
				eMoney.setText(" " + cMoney);
				// On success this break leaves the switch from inside the try; the break after the
				// catch runs only after an error.
				break;
			} catch (Exception e) {
				String error = e.toString();

				Dialog d = new Dialog(this);
				d.setTitle("Xin loi khong co so nay!");
				TextView tv = new TextView(this);
				tv.setText(error);
				d.setContentView(tv);
				d.show();

			}
			break;

		case R.id.bEdit:

			try {

				String mName = eName.getText().toString();
				float mMoney = Float.valueOf(eMoney.getText().toString());
				// All three inputs are parsed before the database is opened, so any bad field
				// skips the database entirely.
				long lRow = Long.parseLong(eID.getText().toString());
				Money ex = new Money(Main.this);
				ex.open();
				// An ID with no matching row changes nothing and raises no exception, so no dialog
				// appears.
				ex.updateEntry(lRow, mName, mMoney);
				ex.close();
				break;
			} catch (Exception e) {
				String error = e.toString();

				Dialog d = new Dialog(this);
				d.setTitle("Xin loi khong thay trong so!");
				TextView tv = new TextView(this);
				tv.setText(error);
				d.setContentView(tv);
				d.show();

			}
			break;

		case R.id.bDelEntry:

			try {
				long lRow = Long.parseLong(eID.getText().toString());
				Money ex = new Money(Main.this);
				ex.open();
				// As with Edit, a missing ID deletes nothing and shows nothing.
				ex.deleteEntry(lRow);
				ex.close();
				break;
			} catch (Exception e) {
				String error = e.toString();

				Dialog d = new Dialog(this);
				d.setTitle("Xin loi khong co trong danh sach!");
				TextView tv = new TextView(this);
				tv.setText(error);
				d.setContentView(tv);
				d.show();

			}

		}

	}

	/**
	 * Removes MoneyDB1 at getDatabasePath. File.delete returns false instead of throwing when the
	 * file is absent, and any other exception is ignored, so the button gives no feedback either
	 * way.
	 */
	private void doDBCheck() {
		try {
			// This name has to match Money's DB_NAME for the deleted file to be the one Money
			// opens.
			File file = getDatabasePath("MoneyDB1");
			file.delete();
		} catch (Exception e) {
		}

	}
}
