/*
 * Loads every row and the sum of all amounts once, when the activity is created, and shows them in
 * two text views. Changes made later in Main appear only after this screen is started again.
 */
package com.norrarex.tinhso;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class View extends Activity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState); 
	    setContentView(R.layout.dbvew);
		TextView tv=(TextView)findViewById(R.id.tvdbino);
		TextView tv1=(TextView)findViewById(R.id.tvdbtotal);
		
		Money info = new Money(View.this);
		info.open();
		String data = info.getData();
		double total = info.getTotal();
		// The total is rounded to two decimals the same way Main rounds a looked-up amount.
		double totalmoney = Math.round(total*100)/100.0;
		info.close(); 
		
		tv.setText(data);
		tv1.setText(" "+totalmoney);
		
		
		
}

}
