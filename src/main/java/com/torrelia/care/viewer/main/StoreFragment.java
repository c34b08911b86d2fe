/*
 * Fragment that shows the store web page in a ProgressWebView. It builds the language-specific
 * store URL on attach and sets up the title bar and web view in onCreateView. The page loads only
 * when loadStoreUrl is called, and at most once. StoreWebViewClient shares pageLoadOk and
 * loadFailLayout with it: errors clear the flag and show the fail layout, and a finished load
 * shows the web view only while the flag is still set. Tapping the fail layout resets the flag and
 * reloads.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.webview.ProgressWebView;
import com.torrelia.framwork.util.DensityUtils;

public class StoreFragment extends Fragment implements View.OnClickListener{
	/**
	 * Makes loadStoreUrl load only once; the retry in onClick calls loadUrl directly and skips
	 * this check.
	 */
	private boolean loadStarted;
	private TextView titleView;
	LinearLayout loadFailLayout;
	private View rootView;
	ProgressWebView webView;
	private String storeUrl;
	private Context context;
	/**
	 * Starts true; StoreWebViewClient sets it false on any error, and onPageFinished reveals the
	 * page only while it is true.
	 */
	boolean pageLoadOk = true;
	WebViewClient webViewClient = new StoreWebViewClient(this);

	private static final String TAG = "Jb";
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored for the status bar height in onCreateView; onAttach always runs before that.
		context=activity;
		buildStoreUrl();
	}
	private void buildStoreUrl(){
		// %1$s is filled with the current language from HMUtil, so the store opens in the app's
		// language.
		storeUrl = String.format("http://webserver.example/wap/store/?language=%1$s", HMUtil.getCurLanguage());
	}
	/**
	 * webView is assigned in onCreateView, so this must not be called before the view exists.
	 */
	public void loadStoreUrl(){
		if (loadStarted) return;
		loadStarted = true;
		HmLog.i(TAG, "store url is "+ storeUrl);
		webView.loadUrl(storeUrl);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_fail_layout:
			// The flag is reset before the reload so that the next finished load shows the page
			// unless a new error clears it again.
			pageLoadOk = true;
			webView.loadUrl(storeUrl);
			loadFailLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			break;
		}
	}
 
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public  View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.store_main, container, false);
		// On API 19 and up, the title bar gets top padding equal to the status bar height.
		if (Build.VERSION.SDK_INT >= 19) {
			RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
			relativeLayout.setPadding(0, DensityUtils.getStatusBarHeight(context), 0, 0);
		}
		loadFailLayout = (LinearLayout)rootView.findViewById(R.id.load_fail_layout);
		loadFailLayout.setOnClickListener(StoreFragment.this);
		// INVISIBLE keeps the back area's space in the layout, while the option text is removed
		// with GONE.
		rootView.findViewById(R.id.back_layout).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.option_tv).setVisibility(View.GONE);
		rootView.findViewById(R.id.option_iv).setVisibility(View.INVISIBLE);
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.root_sidebar_store_label));
		//webview
		webView = (ProgressWebView)rootView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes every load, including retries, fetch from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(webViewClient);
		
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
		// The page end and start calls use the same page name string and must stay matching.
		EventTracker.onPageEnd("商城");
	}
	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onPageStart("商城");
	}
	@Override
	public void onStart() {
		super.onStart();
		HmLog.i(TAG, "onStart");
	}
	
}
