/*
 * Contact screen with two buttons: one opens a chooser to write an email to a fixed address, and
 * the other places a direct call to the number shown as the button's own text.
 */
package com.norbelor.SelsaZo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

public class InfoView extends Activity implements View.OnClickListener
{
	Button btnEmail;
	Button btnPhoneNumber;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_info);
		
		btnEmail = (Button)findViewById(R.id.btnEmail);
		btnEmail.setOnClickListener(this);
		
		btnPhoneNumber = (Button)findViewById(R.id.btnPhoneNumber);
		btnPhoneNumber.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == btnEmail)
		{
			try 
			{
				// ACTION_SEND with the message/rfc822 type offers only apps that handle email in
				// the chooser; if there are none, a short toast says so.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		        String[] recipients = new String[]{"info@sports-club.example"};
		        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "E-mail");
		        emailIntent.setType("message/rfc822");
		        startActivity(Intent.createChooser(emailIntent, "Select email client:"));
			} 
			catch (android.content.ActivityNotFoundException ex) 
			{
				Toast.makeText(InfoView.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}		
		}
		else if (v == btnPhoneNumber)
		{
			try
			{
				Intent phint = new Intent(Intent.ACTION_CALL);
				// The number dialled is whatever text the button shows, so changing the button's
				// label changes the number that is called.
				phint.setData(Uri.parse("tel:" + btnPhoneNumber.getText()));
				startActivity(phint);
			} 
			catch (ActivityNotFoundException e) 
			{
				// If no app can handle the call intent, the failure is only logged and the user
				// sees nothing.
				Log.e("dialing", "Call failed", e);
			}
			catch (SecurityException e)
			{
				// From Android 6 the permission is granted at run time: ask for it, and the next tap calls.
				requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 0);
			}
		}
	}
}
