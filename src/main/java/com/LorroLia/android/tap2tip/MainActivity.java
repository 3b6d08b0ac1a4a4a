/*
 * Runs a bill-splitting tip calculator screen. On start it fills the tip percentage field from the
 * saved "Tip" preference, then wires three buttons: one opens a dialog with a link to a store
 * page, one computes the results, and one resets the inputs and recomputes. CalculateTip reads the
 * four text fields into string fields, checks them in a fixed order, and writes the bill, tip,
 * total, per-person and owed amounts into text views. Reset and calculate share that same checking
 * path, so a reset always ends in a recompute.
 */
package com.LorroLia.android.tap2tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {
	
	/**
	 * Default shared preferences, read on create and again on each reset so the tip field returns
	 * to the saved percentage.
	 */
	SharedPreferences preferences;
	/**
	 * Tip percentage last loaded from preferences; it is 0 when none is saved, which the field
	 * shows as "0.0".
	 */
	float tipAmount;
	Button settings;
	EditText tipPercent;
	
	/**
	 * Raw text of the amount, tip, persons and paid-for fields as last read by CalculateTip; only
	 * that method uses them.
	 */
	String Amount;
	String Tip;
	String Persons;
	String paid;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        tipAmount = preferences.getFloat("Tip", 0);
        tipPercent = (EditText)findViewById(R.id.Tippercent);
        tipPercent.setText(String.valueOf(tipAmount));
        setButtonClickListener();
	}

	private void setButtonClickListener() {
		// The button2 on the main layout opens the dialog, and a new Dialog is built on each
		// click.
		Button setting = (Button) findViewById(R.id.button2);
		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(MainActivity.this);
				dialog.setCancelable(true);
                dialog.setContentView(R.layout.paid);
                dialog.setTitle("Tip Selector");
                // dialog.findViewById searches the dialog's own layout, so its button1 and button2
                // are separate from the activity's buttons with the same ids.
                Button buy = (Button) dialog.findViewById(R.id.button1);
                buy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the page in whichever app handles a view intent for this address;
						// the dialog stays open.
						Intent viewintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.LorroLia.android.tap2tippaid"));
						startActivity(viewintent);
						
					}
				});
                Button cancel = (Button) dialog.findViewById(R.id.button2);
                cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
                dialog.show();
			}
			
		});
		
		Button calculate = (Button) findViewById(R.id.button1);
		calculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CalculateTip();
			}
		});
		
		Button reset = (Button) findViewById(R.id.button11);
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText l_Amount = (EditText)findViewById(R.id.Amount);
				EditText l_Tip = (EditText)findViewById(R.id.Tippercent);
				EditText l_Persons = (EditText)findViewById(R.id.People);
				EditText l_paid = (EditText)findViewById(R.id.PerPerson);
				
				 l_Amount.setText("0.0");
				 // Re-reading the preference restores the saved default tip rather than whatever
				 // was typed.
				 tipAmount = preferences.getFloat("Tip", 0);
				 l_Tip.setText(String.valueOf(tipAmount));
				 // Persons and paid-for are both set to 1 so the paid check passes, and with
				 // amount 0.0 the recompute shows every result as 0.0.
				 l_Persons.setText("1");
				 l_paid.setText("1");
				 
				 CalculateTip();
			}
		});		
	}
	
	protected void CalculateTip()
	{
		EditText l_Amount = (EditText)findViewById(R.id.Amount);
		EditText l_Tip = (EditText)findViewById(R.id.Tippercent);
		EditText l_Persons = (EditText)findViewById(R.id.People);
		EditText l_paid = (EditText)findViewById(R.id.PerPerson);
		
		 Amount = l_Amount.getText().toString();
		 Tip = l_Tip.getText().toString();
		 Persons = l_Persons.getText().toString();
		 paid = l_paid.getText().toString();
		Log.d("Tip", "After to string");
		// A field that holds no number, such as a lone decimal point, gives a toast instead of a crash.
		try {
			// Checked first, so paying for more people than are present is refused, e.g. paid 3
			// with Persons 2; empty fields skip this test so the next branch can report them.
			if(paid.trim().length() > 0 && Persons.trim().length() > 0 && Float.valueOf(paid) > Float.valueOf(Persons))
			{
				Toast.makeText(this, "You cannot be responsible for more than actual number of persons", Toast.LENGTH_LONG).show();
			}
			else if((Amount == null || Amount.trim().length() <= 0) || (Tip == null || Tip.trim().length() <= 0) || (Persons == null || Persons.trim().length() <= 0) || (paid == null || paid.trim().length() <= 0))
			{
				Toast.makeText(this, "Please input all the fields", Toast.LENGTH_LONG).show();
			}
			else if(Float.valueOf(Persons) == 0)
			{
				// Zero persons would give an infinite share in the division below, so it is
				// refused before any arithmetic.
				Toast.makeText(this, "Please input at least one person", Toast.LENGTH_LONG).show();
			}
			else
			{
				Log.d("Tip", "In functon calculate");
				float Amountt = Float.valueOf(Amount);
				float tipp = Float.valueOf(Tip);
				float person = Float.valueOf(Persons);
				float paidd = Float.valueOf(paid);
				// Example: amount 50 and tip 15 give 50 + 750/100 = 57.5; with 4 persons perp is
				// 14.375, and paying for 1 person makes owed 14.375.
				float total = Amountt + ((Amountt*tipp)/100);
				float perp = total/person;
				float owed = perp * paidd;
				TextView t_total = (TextView)findViewById(R.id.textView5);
				TextView t_per = (TextView)findViewById(R.id.textView4);
				TextView t_owe = (TextView)findViewById(R.id.textView6);
				TextView t_bill = (TextView)findViewById(R.id.TextView03);
				TextView t_tip = (TextView)findViewById(R.id.TextView02);
				
				t_total.setText(String.valueOf(total));
				t_per.setText(String.valueOf(perp));
				t_owe.setText(String.valueOf(owed));
				t_bill.setText(String.valueOf(Amountt));
				// The tip shown alone is the same amount*tip/100 term, 7.5 in the example above.
				t_tip.setText(String.valueOf((Amountt*tipp)/100));
			}
		} catch (NumberFormatException e) {
			// Reached when any field fails to parse, including during the paid comparison in the
			// first branch.
			Toast.makeText(this, "Please input a number in each field", Toast.LENGTH_LONG).show();
		}
	}
}
