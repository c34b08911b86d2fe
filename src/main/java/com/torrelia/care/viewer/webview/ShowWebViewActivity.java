/*
 * Generic web page screen. The URL, title and device id arrive as intent extras, initView
 * configures and loads the web view, and progress callbacks from JsWebChromeClient drive the
 * progress bar. Back presses step back through web history before leaving the page. When the page
 * was opened from LiveVideo, leaving starts the main activity instead of finishing.
 */
package com.torrelia.care.viewer.webview;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.bridge.JsWebChromeClient;

public class ShowWebViewActivity
  extends BaseActivity
  implements JsWebChromeClient.ProgressListener
{
  private Button attentionWeChat;
  String deviceId;
  LinearLayout load_fail_layout;
  protected String title;
  protected WebView webView;
  ProgressBar webview_pb;
  /**
   * 0 during normal loading; a retry tap on the failure layout sets it to 1, after which
   * onLoadingProgress no longer hides that layout itself.
   */
  int finsh_flag = 0;
  protected String loadUrl;
  protected WebViewClient MyWebViewClient = new ShowWebViewClient(this);
  
  /**
   * Copies a fixed text to the clipboard, then launches the WeChat launcher activity by explicit
   * component name in a new task. If WeChat is not installed, the start throws
   * ActivityNotFoundException and a long toast is shown. Any other exception is only logged.
   */
  private void attentionWeChat()
  {
    Intent intent;
    try
    {
      ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
      // getSystemService can return null, so the clipboard step is skipped in that case without
      // stopping the launch.
      if (cm != null)
      {
        ClipData mClipData = ClipData.newPlainText(null, "示例科技");
        cm.setPrimaryClip(mClipData);
      }
      intent = new Intent("android.intent.action.MAIN");
      intent.addCategory("android.intent.category.LAUNCHER");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
      intent.setComponent(cn);
      startActivity(intent);
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(this, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
    }
    catch (Exception e)
    {
      HmLog.i(TAG, "ShowWebViewActivity --- attentionWeChat() --- e --- " + e.getMessage());
    }
  }
  
  private void initView()
  {
    this.load_fail_layout = ((LinearLayout)findViewById(R.id.load_fail_layout));
    this.load_fail_layout.setOnClickListener(this);
    this.webView = ((WebView)findViewById(R.id.webview));
    this.webview_pb = ((ProgressBar)findViewById(R.id.webview_pb));
    this.webView.getSettings().setBuiltInZoomControls(false);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.getSettings().setBlockNetworkImage(false);
    this.webView.getSettings().setSaveFormData(true);
    this.webView.getSettings().setGeolocationEnabled(true);
    this.webView.getSettings().setDomStorageEnabled(true);
    this.webView.getSettings().setDatabaseEnabled(true);
    this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    this.webView.getSettings().setUseWideViewPort(true);
    this.webView.getSettings().setLoadWithOverviewMode(true);
    this.webView.setDownloadListener(new WebViewDownloadListener(this));
    if (Build.VERSION.SDK_INT >= 21) {
      this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    this.webView.loadUrl(this.loadUrl);
    this.webView.setWebViewClient(this.MyWebViewClient);
    JsWebChromeClient jsWebChromeClient = new JsWebChromeClient(this);
    // The chrome client fills the title bar from the page only when no title extra was passed.
    if (TextUtils.isEmpty(this.title)) {
      jsWebChromeClient.setTitleView(this.titleText);
    }
    this.webView.setWebChromeClient(jsWebChromeClient);
    // The weChat_space area is made visible only for this one article URL; for every other page it
    // keeps its layout visibility.
    if ("http://mp.weixin.qq.com/s?__biz=MzUzNzY3NTQ2MA==&mid=100000003&idx=1&sn=ba9ee06c38efdcbbc080744a852dd473&chksm=7ae212a84d959bbe9c17ca53c790911dcaa15401cb8896c10a34be1717270b2b97d6454e107f#rd".equals(this.loadUrl)) {
      findViewById(R.id.weChat_space).setVisibility(View.VISIBLE);
    }
    this.attentionWeChat = ((Button)findViewById(R.id.attention_WeChat));
    this.attentionWeChat.setOnClickListener(this);
  }
  
  /**
   * A result with request code 10 and RESULT_OK (-1) is passed on to this activity's caller as
   * RESULT_OK, and this screen closes.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 10) && (resultCode == -1))
    {
      setResult(-1);
      finish();
    }
  }
  
  public void onClick(View v)
  {
    int id = v.getId();
    // Retry tap: sets finsh_flag to 1, reloads loadUrl, and hides both the failure layout and the
    // web view.
    if (id == R.id.load_fail_layout)
    {
      this.finsh_flag = 1;
      this.webView.loadUrl(this.loadUrl);
      this.load_fail_layout.setVisibility(View.GONE);
      this.webView.setVisibility(View.GONE);
    }
    else if (id == R.id.back_layout)
    {
      if (this.webView.canGoBack())
      {
        this.webView.goBack();
      }
      else
      {
        String source_page = getIntent().getStringExtra("source_page");
        // With no history left, a page opened from LiveVideo starts the main activity and does not
        // finish itself; every other source simply finishes.
        if ((!TextUtils.isEmpty(source_page)) && (source_page.equals("LiveVideo"))) {
          startActivity(new Intent(this, CareMainActivity.class));
        } else {
          finish();
        }
      }
    }
    else if (id == R.id.attention_WeChat)
    {
      attentionWeChat();
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // requestWindowFeature has to come before super.onCreate and setContentView, or the custom
    // title feature can no longer be requested.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    super.onCreate(savedInstanceState);
    // A recreated instance, with non-null saved state, finishes at once rather than rebuilding the
    // page.
    if (savedInstanceState == null)
    {
      setContentView(R.layout.help_about);
      this.loadUrl = getIntent().getStringExtra("web_url");
      this.deviceId = getIntent().getStringExtra("deviceId");
      this.title = getIntent().getStringExtra("title");
      int titleType = 2;
      // Title type is 2 by default and 0 when the activityTapt extra is non-zero; for example,
      // activityTapt 1 gives type 0.
      if (getIntent().getExtras().getInt("activityTapt") != 0) {
        titleType = 0;
      }
      customTitleBar(R.layout.custom_title_bar_main, this.title, R.string.back_nav_item, R.string.setting_purchase_immediately_label, titleType);
      initView();
    }
    else
    {
      finish();
    }
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Follows the same order as the back_layout button: web history first, then the LiveVideo
    // check, otherwise finish.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (this.webView.canGoBack())
      {
        this.webView.goBack();
      }
      else
      {
        String source_page = getIntent().getStringExtra("source_page");
        if ((!TextUtils.isEmpty(source_page)) && (source_page.equals("LiveVideo"))) {
          startActivity(new Intent(this, CareMainActivity.class));
        } else {
          finish();
        }
      }
    }
    // Returns true for every key, so no key reaches the default handling.
    return true;
  }
  
  /**
   * At 100 or more the bar is hidden, and the failure layout is hidden too only while finsh_flag
   * is 0; below 100 the bar is shown.
   */
  public void onLoadingProgress(int progress)
  {
    this.webview_pb.setProgress(progress);
    if (progress >= 100)
    {
      this.webview_pb.setVisibility(View.GONE);
      if (this.finsh_flag == 0) {
        this.load_fail_layout.setVisibility(View.GONE);
      }
    }
    else
    {
      this.webview_pb.setVisibility(View.VISIBLE);
    }
  }
}
