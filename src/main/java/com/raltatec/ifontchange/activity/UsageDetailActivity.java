/*
 * Screen that shows a usage guide in a WebView. The URL comes from the launching intent's
 * localhtml extra. The title is set to the character usage string and acts as a back button.
 */
package com.raltatec.ifontchange.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltatec.ifontchange.R;

public class UsageDetailActivity extends BaseSwipeBackActivity{
	
	private TextView titleView;
	private WebView webView;
	private String htmlPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usage_detail_activity);
		
		webView = (WebView) findViewById(R.id.usage_webview);
		titleView = (TextView) findViewById(R.id.title_textview);
		
		titleView.setText(R.string.character_usage);
		
		Bundle bundle = getIntent().getExtras();
		// With no extras, or an empty or missing path, nothing is loaded and the WebView stays
		// blank.
		if (null != bundle) {
			htmlPath = bundle.getString("localhtml");
			if (!TextUtils.isEmpty(htmlPath)) {
				webView.loadUrl(htmlPath);
			}
		}
		
		titleView.setOnClickListener(new UsageDetailBackClickListener(this));
	}

	@Override
	public boolean isNavigationBarPaddingBottom() {
		return false;
	}
}
