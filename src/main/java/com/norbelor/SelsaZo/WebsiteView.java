package com.norbelor.SelsaZo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page given in the "link" extra under the title given in "titleWindow".
 */
public class WebsiteView extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_website);

		Bundle b = getIntent().getExtras();

		TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
		lblTitle.setText(b.getString("titleWindow"));

		WebView webView = (WebView)findViewById(R.id.webView);
		// Links followed inside the page stay in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(b.getString("link"));
	}
}
