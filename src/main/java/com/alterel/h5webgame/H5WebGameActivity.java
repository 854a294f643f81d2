package com.alterel.h5webgame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.base.widget.CmNetworkStateViewFlipper;
import com.alterel.hpsharelib.base.util.net.UserUtils;
import com.cm.plugincluster.spec.CommanderManager;
import com.ms.android.wycooler.R;
import com.special.base.application.BaseApplication;
import com.special.webview.BaseWebView;
import com.special.widgets.view.RefreshNotifyView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WebGameActivity extends Activity implements View.OnClickListener {
    String currentUrl;
    /**
     * Set true by onReceivedError and false by onPageStarted; onPageFinished shows the page only
     * while it is false.
     */
    boolean loaded = false;
    BaseWebView webView;
    private RequestUrl2Service requestService;

    private RelativeLayout webContainer = null;
    private CmNetworkStateViewFlipper loadingView;
    private RefreshNotifyView refreshNotifyView;//错误页面
    /**
     * Written by the JavaScript login call and consumed once by onResume.
     */
    boolean loginFlag = false;

    public static boolean isWeixinUrl(String url) {
        // Null and empty URLs both give false, since TextUtils.isEmpty covers both cases.
        return TextUtils.isEmpty(url) ?
                false :
                url.startsWith("weixin://");
    }

    public static boolean isAlipayUrl(String targetUrl) {
        return TextUtils.isEmpty(targetUrl) ?
                false :
                targetUrl.startsWith("alipays://");
    }

    public boolean openExternalUrl(String externalUrl) {
        // Returns false without starting anything for null or empty input; otherwise it fires an
        // ACTION_VIEW intent for another app and returns true.
        if (TextUtils.isEmpty(externalUrl)) {
            return false;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(externalUrl));
        startActivity(intent);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.setContentView(R.layout.activity_h5_web_game);

        // The views must be bound and the WebView built before showLoading and loadHomePage,
        // because both skip their work on null views.
        this.initViews();
        this.showLoading();

        this.loadHomePage();
    }

    private void initViews(){
        // Runs before initWebView because createWebView does nothing while webContainer is null.
        this.bindViews();//控件初始化.

        this.initWebView();/*相关配置*/

        this.initLoadingView();
        this.initErrorView();
    }

    void loadHomePage() {
        if (this.webView != null) {
            // A logged-in user's page is loaded only once a session id arrives; otherwise the page
            // loads at once without a sid.
            if(UserUtils.isLogin()){//cm已经登录
                this.requestSession(false);
            }else {
                this.webView.loadUrl(this.pageUrl("https://h5weapp.afander.com/index.html?ADTAG=ag.pqlk6&appid=YOUR_APP_ID&l=dcK1401"));
            }
        }
    }

    private void requestSession(final boolean flagReload) {
        // The service is created once and reused, so onDestroy can cancel whatever request it
        // holds.
        if(this.requestService == null){
            this.requestService = new RequestUrl2Service();
        }
        this.requestService.request(new SessionCallback(H5WebGameActivity.this, flagReload));
    }

    final void handleSessionResponse(JSONObject responseJson,boolean flagReload) {
        try {
            // A null response, a nonzero code or an empty sid leads to the error view. optInt
            // gives 0 when code is absent, so that case goes on to read data. A missing data
            // object throws JSONException, which is caught below and also shows the error view.
            if (responseJson != null &&!
                    TextUtils.isEmpty(responseJson.toString())){

                if (responseJson.optInt("code") != 0) {
                    this.showError();
                }else {
                    JSONObject data = responseJson.getJSONObject("data");
                    String sid = data.optString("sid");
                    if(TextUtils.isEmpty(sid)){
                        this.showError();
                    }else {
                        // On a reload after login, the old WebView is destroyed and a fresh one is
                        // built, so the new page starts with no back history from the earlier one.
                        if(flagReload){
                            releaseWebView();
                            initWebView();
                        }
                        String url = "https://h5weapp.afander.com/index.html?ADTAG=ag.pqlk6&appid=YOUR_APP_ID&l=dcK1401&sid="+sid;
                        webView.loadUrl(pageUrl(url));
                        // The container is shown right after loadUrl; onPageStarted then switches
                        // back to loading until the page finishes.
                        this.showWebView();
                    }
                }

            }else {
                this.showError();
            }
        } catch (JSONException e) {e.printStackTrace(); this.showError();}
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Tapping the title behaves like the back key.
            case R.id.tv_title:
                this.goBackOrExit();
                break;

            default:
                break;
        }
    }

    private void bindViews(){
        webContainer = (RelativeLayout) findViewById(R.id.rl_webview);

        TextView titleTv=(TextView) findViewById(R.id.tv_title);
        titleTv.setOnClickListener(this);
    }

    private void initLoadingView(){
        this.loadingView = (CmNetworkStateViewFlipper) this.findViewById(R.id.loading_anim);
        this.loadingView.showLoading();
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.setLoadingText(this.getString(R.string.market_picks_net_loading_hotword));
    }

    private void initErrorView(){
        this.refreshNotifyView = (RefreshNotifyView) this.findViewById(R.id.refresh_notify_view);

        this.refreshNotifyView.setRefreshImage(R.drawable.cm_all_net_error_icon);
        this.refreshNotifyView.setRefreshText(R.string.cm_net_error_text);
        this.refreshNotifyView.setButtonVisible(true);

        this.refreshNotifyView.setOnRefreshClick(new RetryClickListener(this));
    }

    private void initWebView(){
        this.createWebView();
        this.configureWebSettings();
    }

    private void createWebView(){
        if(this.webContainer != null){
            // Clears any earlier WebView so that only one sits in the container.
            this.webContainer.removeAllViews();

            this.webView = new BaseWebView(this);
            this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.webView.setScrollbarFadingEnabled(true);
            this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // Page scripts reach JSInterface through the global object named cm_login.
            this.webView.addJavascriptInterface(new JSInterface(),"cm_login");
            this.webView.setWebViewClient(new GameWebViewClient());

            this.webContainer.addView(this.webView);
        }
    }

    public class JSInterface {

        @JavascriptInterface
        public void onLoginClick(String jsonData) {
            Log.e("H5WebGameTag", "onLoginClick H5Web ");
            // Stores the command's Boolean result; onResume reads and clears it to decide whether
            // to fetch a session.
            H5WebGameActivity.this.loginFlag = (Boolean) CommanderManager.invokeCommand(
                    1048680,
                    false,
                    BaseApplication.getAppContext(),
                    2,
                    29);
            Log.e("H5WebGameTag", "onLoginClick mbLoginFlag : "+H5WebGameActivity.this.loginFlag);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void configureWebSettings(){
        if(this.webView != null) {
            WebSettings settings = this.webView.getSettings();

            // Remote debugging of web contents is turned on only for debuggable builds on API 19
            // and up, where the call exists.
            if (Build.VERSION.SDK_INT >= 19 && (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            settings.setSaveFormData(true);
            settings.setSavePassword(true);

            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            settings.setSupportZoom(true);
            settings.setSupportMultipleWindows(true);

            settings.setAppCacheEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The mixed-content setting exists only from API 21; older versions keep their
                // default.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            if (Build.VERSION.SDK_INT > 8) {
                settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            }

            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    @Override
    public void onBackPressed() {
        this.goBackOrExit();
    }

    private void goBackOrExit() {
        // Steps back through the WebView's history first, and finishes the activity only when
        // there is no history or no WebView.
        if(this.webView == null){
            this.finish();
        }else{
            if(this.webView.canGoBack()){
                this.webView.goBack();
            }else{
                this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(this.requestService != null){
            // Cancels any pending session request before the WebView is destroyed.
            this.requestService.cancel();
        }

        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        if(this.webView != null){
            if(this.webContainer != null){
                // The view is detached from its container before destroy and then nulled, so every
                // later null check skips it.
                this.webContainer.removeView(this.webView);
            }
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(loginFlag){
            // Cleared first so one login result triggers at most one session request; if the user
            // is still not logged in, nothing is requested.
            loginFlag = false;

            if(UserUtils.isLogin()){//cm已经登录
                this.requestSession(true);
            }
        }

        if(this.webView != null){
            // Pairs with onPause. pauseTimers acts on every WebView in the process, so the timers
            // must be resumed here.
            this.webView.onResume();
            this.webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(this.webView != null){
            this.webView.onPause();
            this.webView.pauseTimers();
        }
    }

    /** The game page's address as the setting h5webgame_page_origin serves it. */
    String pageUrl(String url) {
        // Every page load passes through this replace, so only the origin changes and the path and
        // query, sid included, stay as built.
        return url.replace("https://h5weapp.afander.com", getString(R.string.h5webgame_page_origin));
    }

    /***UI切换*****************************************************************************************************************************************************************************/
    final void showLoading() {
        // Each of the three show methods makes exactly one of the loading view, error view and web
        // container visible, and does nothing once the activity is finishing.
        if(!this.isFinishing()){
            if (null != this.refreshNotifyView) {
                this.refreshNotifyView.setVisibility(View.GONE);
            }

            if (null != this.webContainer) {
                this.webContainer.setVisibility(View.GONE);
            }

            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.loadingView.showLoading();
            }
        }
    }

    final void showError() {
        if(!this.isFinishing()) {
            if (null != this.loadingView) {
                this.loadingView.setVisibility(View.GONE);
            }

            if (null != this.webContainer) {
                this.webContainer.setVisibility(View.GONE);
            }

            if (null != this.refreshNotifyView) {
                this.refreshNotifyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showWebView() {
        if(!this.isFinishing()) {
            if (null != this.loadingView) {
                this.loadingView.setVisibility(View.GONE);
            }

            if (null != this.refreshNotifyView) {
                this.refreshNotifyView.setVisibility(View.GONE);
            }

            if (null != this.webContainer) {
                this.webContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps the loading, page and error states in step with page loading, and decides which URLs
     * stay in this WebView.
     */
    class GameWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;

            if(isWeixinUrl(url) || isAlipayUrl(url)){
                result = openExternalUrl(url);
            }else{
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Referer", "https://h5weapp.afander.com");
                view.loadUrl(url, headers);
                result = true;
            }

            return result;
        }

        public boolean checkAliPayInstalled() {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            ComponentName componentName = intent.resolveActivity(getPackageManager());
            return componentName != null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Each new page resets loaded, so an error on an earlier page does not keep the next
            // one hidden.
            loaded = false;
            currentUrl = url;

            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // After a clean load, loaded is still false here, so the container replaces the
            // loading view.
            if(!loaded) {
                showWebView();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Keeps currentUrl at the URL that failed rather than the one that started.
            currentUrl = failingUrl;
            // the load failed: onPageFinished, which follows, keeps the error view
            loaded = true;

            showError();
        }
    }
}
