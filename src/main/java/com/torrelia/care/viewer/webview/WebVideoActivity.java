/*
 * Plays a fixed web video page and supports the page's fullscreen mode. showCustomView attaches
 * the page's fullscreen view to the window's decor view, and hideCustomView removes it. A non-null
 * customView marks fullscreen, and the back key leaves fullscreen before it walks web history or
 * finishes. Rotation toggles the window fullscreen flags and the title bar.
 */
package com.torrelia.care.viewer.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class WebVideoActivity
  extends BaseActivity
{
  private LinearLayout back_ll;
  private FrameLayout fullscreenContainer;
  private View customView;
  private WebChromeClient.CustomViewCallback customViewCallback;
  /**
   * Match-parent params shared by both addView calls, so the container covers the whole decor view
   * and the custom view fills the container.
   */
  protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
  WebView webView;
  ProgressBar webview_pb;
  private RelativeLayout title_rl;
  
  public void initWebView()
  {
    WebSettings mWebSettings = this.webView.getSettings();
    mWebSettings.setJavaScriptEnabled(true);
    mWebSettings.setUseWideViewPort(true);
    mWebSettings.setAllowFileAccess(true);
    mWebSettings.setSupportZoom(true);
    mWebSettings.setLoadWithOverviewMode(true);
    mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    if (Build.VERSION.SDK_INT >= 21) {
      mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    WebViewClient webViewClient = new VideoWebViewClient(this);
    this.webView.setWebViewClient(webViewClient);
    this.webView.setWebChromeClient(new VideoWebChromeClient(this));
    this.webView.loadUrl("https://youtu.be/tc7X9a4lRJU");
  }
  
  public void onClick(View v)
  {
    super.onClick(v);
    if (v.getId() == R.id.back_ll) {
      finish();
    }
  }
  
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Portrait clears the fullscreen and no-limits flags and shows the title bar; landscape sets
    // them and hides it, so the video can use the whole screen.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      WindowManager.LayoutParams attr = getWindow().getAttributes();
      attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attr);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      this.title_rl.setVisibility(View.VISIBLE);
    }
    else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      WindowManager.LayoutParams attr = getWindow().getAttributes();
      attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attr);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.title_rl.setVisibility(View.GONE);
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // FEATURE_NO_TITLE has to be requested before the content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview_video_layout);
    this.back_ll = ((LinearLayout)findViewById(R.id.back_ll));
    this.title_rl = ((RelativeLayout)findViewById(R.id.title_rl));
    this.webView = ((WebView)findViewById(R.id.video_webview));
    this.webview_pb = ((ProgressBar)findViewById(R.id.webview_pb));
    this.back_ll.setOnClickListener(this);
    initWebView();
  }
  
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_BACK: 
      // Back first closes fullscreen, then steps back in web history, and only then finishes;
      // returning true consumes the key in all three cases.
      if (this.customView != null) {
        hideCustomView();
      } else if (this.webView.canGoBack()) {
        this.webView.goBack();
      } else {
        finish();
      }
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
  
  protected void onStop()
  {
    super.onStop();
    // Reloads the page each time the activity stops, so the page starts again from a fresh load
    // when the user comes back.
    this.webView.reload();
  }
  
  final void showCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback)
  {
    // Only one custom view is shown at a time: a second request while one is up is answered by
    // telling its own callback that it is hidden.
    if (this.customView != null)
    {
      paramCustomViewCallback.onCustomViewHidden();
      return;
    }
    getWindow().getDecorView();
    // The decor view is used as a FrameLayout so the container can be added on top of all the
    // activity's content.
    FrameLayout localFrameLayout = (FrameLayout)getWindow().getDecorView();
    this.fullscreenContainer = new FullscreenContainer(this);
    this.fullscreenContainer.addView(paramView, COVER_SCREEN_PARAMS);
    localFrameLayout.addView(this.fullscreenContainer, COVER_SCREEN_PARAMS);
    this.customView = paramView;
    setStatusBarVisibility(false);
    // The callback is kept so hideCustomView can tell the page its view was closed.
    this.customViewCallback = paramCustomViewCallback;
  }
  
  /**
   * true gives 0 under the FLAG_FULLSCREEN mask, clearing the flag and showing the status bar;
   * false sets the flag and hides it.
   */
  private void setStatusBarVisibility(boolean paramBoolean)
  {
    int i = paramBoolean ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setFlags(i, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  final void hideCustomView()
  {
    // Returns early when no custom view is shown, so a second call changes nothing.
    if (this.customView == null) {
      return;
    }
    setStatusBarVisibility(true);
    ((FrameLayout)getWindow().getDecorView()).removeView(this.fullscreenContainer);
    // Clearing both fields marks fullscreen as closed, which the back key and showCustomView both
    // check.
    this.fullscreenContainer = null;
    this.customView = null;
    this.customViewCallback.onCustomViewHidden();
    this.webView.setVisibility(View.VISIBLE);
  }
  
  /**
   * Container for the fullscreen view, given a fixed background color from the platform resources.
   */
  static class FullscreenContainer
    extends FrameLayout
  {
    public FullscreenContainer(Context paramContext)
    {
      super(paramContext);
      setBackgroundColor(paramContext.getResources().getColor(17170444));
    }
    
    /**
     * Consumes every touch that reaches the container, so touches are not passed on to the views
     * beneath it.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
      return true;
    }
  }
}
