/*
 * Shows one news item passed in the "title" and "description" intent extras. The title fills both
 * the header and the body heading, and the description is turned into plain text.
 */
package com.norbelor.SelsaZo;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

public class NewsDetailView extends Activity {

  	@Override 
    public void onCreate(Bundle savedInstanceState) {
  		// set up title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        //set up layout
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_detail);
        
        //get bound data -news details to display in views
	    Bundle b = this.getIntent().getExtras();
	    TextView lblInfoTitle = (TextView)findViewById(R.id.lblInfoTitle);
	    lblInfoTitle.setText(b.getString("title"));
		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtTitle.setText(b.getString("title"));
		TextView txtDescription = (TextView)findViewById(R.id.txtDescription);
		// Html.fromHtml parses the markup, and joining it with a tab turns it back into an
		// indented plain String.
		String despStr = "\t" + Html.fromHtml(b.getString("description"));
		despStr = despStr.replace("<br />", "\n");
		despStr = despStr.replace("<BR>", "\n");
		despStr = despStr.replace("<br>", "\n");
	    // Strips any tag-like text that is left, with or without attributes; for example, "<p
	    // class=x>" is removed.
	    despStr = despStr.replaceAll("<([^>\\s]+)(\\s[^>]+)*>", "");
	    txtDescription.setText(despStr);
    }
}
