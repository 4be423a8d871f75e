/*
 * Shows one of two bundled HTML pages from the app's assets in a WebView, picked by the integer
 * "type" extra that SplashActivity sends. onCreate picks the asset URL, applies the settings,
 * installs the client and then starts the load. The client keeps navigation inside the assets
 * folder, and the back key steps through the WebView history before closing the screen. Pause and
 * resume are passed on to the WebView, and onDestroy tears it down and nulls the field, which is
 * why the later handlers check it for null.
 */
package com.calnezo.start.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.calnezo.start.R;

public class ProtocolActivity extends Activity {
    private static final String TAG = "ProtocolActivity";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_protocol);
        webView = findViewById(R.id.webView);

        // 获取传递过来的类型参数，默认为2（用户协议）
        int type = getIntent().getIntExtra("type", 2);

        // 根据类型在本地 assets 目录加载对应的 HTML 文件
        String url;
        // Only 1 selects the privacy page; any other value, for example 0 or 3, falls to the
        // agreement page, as does a missing extra.
        if (type == 1) {
            // 隐私政策 - 本地文件
            url = "file:///android_asset/yinsi.html";
        } else {
            // 用户协议 - 本地文件
            url = "file:///android_asset/user_agreement.html";
        }

        // Settings and client are set before loadUrl, so the first page already loads under them
        // and its link clicks reach shouldOverrideUrlLoading.
        setupWebViewSettings();
        webView.setWebViewClient(new CustomWebViewClient());

        Log.i(TAG, "开始加载页面: " + url);
        webView.loadUrl(url);
    }

    private void setupWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Scripts in the local pages may run, but these two flags stop them from reading other
        // file URLs or content from any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(false);
        // The suffix is added to the stock user agent, so the device's own identifier is kept in
        // front of it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " ProtocolViewer/1.0");
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen on first show.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        Log.i(TAG, "WebView 设置配置完成");
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i(TAG, "页面开始加载: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "页面加载完成: " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Log.i(TAG, "尝试跳转到: " + url);
            // Only the app's own pages under assets are loaded in this same WebView; any other link
            // is not followed. Returning true stops the system from handing the URL to another app,
            // and these loads build the history that the back key walks.
            if (url.startsWith("file:///android_asset/")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // With this request-based signature the callback also fires for failed subresources,
            // not only the main page, so one missing image can show a toast while the text still
            // displays.
            super.onReceivedError(view, request, error);
            Log.e(TAG, "页面加载错误: " + error.getDescription());
            Toast.makeText(ProtocolActivity.this, "页面加载失败: " + error.getDescription(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages opened by links inside the WebView; with no history left
        // it finishes, and both paths consume the key so the default handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                Log.i(TAG, "WebView 返回上一页");
                webView.goBack();
                return true;
            } else {
                Log.i(TAG, "WebView 无法返回，关闭 Activity");
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History and cache are cleared, about:blank is loaded and child views are removed before
        // destroy, so page activity stops first; the field is then nulled so later null checks
        // skip the destroyed view.
        if (webView != null) {
            Log.i(TAG, "清理 WebView 资源");
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Pausing the WebView with the activity stops its extra processing, such as
            // animations, while the screen is hidden; onResume starts it again.
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
}
