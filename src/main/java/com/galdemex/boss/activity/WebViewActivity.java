/*
 * Opens a page in an embedded WebView. The action bar title comes from the intent's "title" extra
 * and the address from its "url" extra.
 */
package com.galdemex.boss.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdemex.boss.R;

/**
 * 网页：标题取 "title"，在 WebView 中打开 "url"
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initActionBar(getIntent().getStringExtra("title"));
		WebView webview = (WebView) findViewById(R.id.webview);
		// 链接在本页内打开
		webview.setWebViewClient(new WebViewClient());
		// Loading starts after the client is set, so the first page and its links already open
		// inside this WebView.
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
