/*
 * Shows an H5 page chosen by the "launch" extra: 5 loads the primary URL and 6 the secondary one.
 * Any other value, or an empty URL, closes the page. Three views share the screen, and the show
 * methods each make one visible: loading, web content or the error panel. The static bridges let
 * outside callback classes, such as the web client and the retry listener, switch between them.
 */
package com.special.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.base.application.BaseApplication;
import com.special.webview.WebViewEx;
import com.special.widgets.view.AnimationImageView;
import com.special.widgets.view.RefreshNotifyView;

import app.core.splash.web.WebUrlProvider;
import app.core.splash.WebViewErrorListener;
import app.core.splash.WebViewClientImpl;
import app.core.util.StatusBarUtil;

/**
 * 在SplashWebViewActivity,加载h5页面
 */
@Route(path = "/splash/SplashWebViewActivity")
public class SplashWebViewActivity extends AppCompatActivity
{
    /**
     * Both URLs are resolved once, when the class initializes, from the application instance. They
     * do not change while the process lives.
     */
    public static final String primaryUrl = WebUrlProvider.getInstance().getPrimaryUrl(BaseApplication.getInstance()); // 一级来源h5地址
    public static final String secondaryUrl = WebUrlProvider.getInstance().getSecondaryUrl(BaseApplication.getInstance()); // 二级来源h5地址

    public WebViewEx webView;
    public AnimationImageView loadingView;
    public RefreshNotifyView errorView;
    public int launchType;

    /*
     * 供外部回调类访问页面视图的方法
     */
    public static RefreshNotifyView getErrorView(SplashWebViewActivity activity)
    {
        return activity.errorView;
    }

    public static AnimationImageView getLoadingView(SplashWebViewActivity activity)
    {
        return activity.loadingView;
    }

    public static void displayLoadingView(SplashWebViewActivity activity)
    {
        activity.showLoadingView();
    }

    public static void displayErrorView(SplashWebViewActivity activity)
    {
        activity.showErrorView();
    }

    public static void displayWebView(SplashWebViewActivity activity)
    {
        activity.showWebView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.splash_activity_webview);
        StatusBarUtil.setStatusBarColor(this, (ViewGroup) findViewById(R.id.rootview), R.color.splash_color_E55E00);

        try
        {
            // Reading an extra forces the extras to unparcel. If that throws, for example on
            // malformed extras, the page closes before loading anything.
            getIntent().getStringExtra("SecurityCheck");
        }
        catch (Exception e)
        {
            finish();
            return;
        }

        // A missing extra gives 0, which matches neither branch, so the page closes below.
        launchType = getIntent().getIntExtra("launch", 0);

        // Views and settings must be ready before loadUrl. For example, launch 6 loads
        // secondaryUrl into the configured WebView.
        initWebView();
        String url = "";
        if (launchType == 5)
        {
            // 一级来源打开
            url = primaryUrl;
        } else if (launchType == 6)
        {
            // 二级来源打开
            url = secondaryUrl;
        }

        // TextUtils.isEmpty treats both null and "" as empty. Either one ends the page.
        if (TextUtils.isEmpty(url))
        {
            finish();
            return;
        }

        webView.loadUrl(url);
    }

    public static void start(Context context, int launch)
    {
        Intent intent = new Intent(context, SplashWebViewActivity.class);
        intent.putExtra("launch", launch);
        // An Activity context can start it directly. Any other context, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    public final void initWebView()
    {
        webView = (WebViewEx) findViewById(R.id.web);
        loadingView = (AnimationImageView) findViewById(R.id.waiting_progress);
        errorView = (RefreshNotifyView) findViewById(R.id.refresh_notify_view);
        // The error panel shows a network error image and text, with a retry button handled by
        // WebViewErrorListener.
        errorView.setRefreshImage(R.drawable.splash_all_net_error_icon);
        errorView.setRefreshText(R.string.splash_strings_net_error_text);
        errorView.setButtonVisible(true);
        errorView.setOnRefreshClick(new WebViewErrorListener(this));

        WebViewClientImpl webViewClient = new WebViewClientImpl(this);
        // JavaScript and DOM storage are enabled for the H5 page. Wide viewport with overview mode
        // fits the page to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);
    }

    public final void showLoadingView()
    {
        // Each show method leaves only one of the three views visible.
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    public final void showWebView()
    {
        webView.setVisibility(View.VISIBLE);

        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

    }

    public final void showErrorView()
    {
        webView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void refreshPage()
    {
        WebView webView = this.webView;
        // The null check covers calls before initWebView has set the field.
        if (webView != null)
        {
            webView.reload();
        }
    }
}
