/*
 * Shows the news tab without a title bar and fills its header with the selected team's name from
 * the shared AppDelegate, once, when the activity is created.
 */
package com.norbelor.SelsaZo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class TabNews extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_tab_news);
		
		AppDelegate appState = (AppDelegate)getApplication();
		TextView txtTeamName = (TextView)findViewById(R.id.txtTeamName);
		txtTeamName.setText(appState.getSelectedTeamDataValue("teamName"));
	}
}
