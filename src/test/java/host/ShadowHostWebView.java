/*
 * Adds loading and drawing to Robolectric's WebView shadow. loadUrl and reload keep the base
 * shadow's bookkeeping, then call load, which reads the page from the app's assets or over
 * java.net.URL. load brackets the read with the page's WebViewClient callbacks, stores the page as
 * styled text, and asks for a redraw. onMeasure takes the size offered, and onDraw lays the stored
 * text out inside that width.
 */
package host;

import android.graphics.Canvas;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

/**
 * The host's web engine: Robolectric's WebView loads nothing, so this one loads the app's own
 * asset pages (file:///android_asset/...) and the pages of the local stand-in servers, tells the
 * page's WebViewClient that the load started and finished, or failed where the page is not there,
 * and draws the page's text.
 */
@Implements(WebView.class)
public class ShadowHostWebView extends ShadowWebView {
    private static final String ASSET = "file:///android_asset/";
    @RealObject
    private WebView realView;
    private CharSequence pageText;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // The base shadow records the URL, which reload later reads back with getLastLoadedUrl.
        super.loadUrl(url);
        load(url);
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        load(getLastLoadedUrl());
    }

    private void load(String url) {
        WebViewClient client = getWebViewClient();
        // Cleared first so a failed load draws nothing rather than the previous page.
        pageText = null;
        if (client != null) {
            client.onPageStarted(realView, url, null);
        }
        try (InputStream in = url.startsWith(ASSET) ? RuntimeEnvironment.getApplication().getAssets()
                .open(url.substring(ASSET.length()).split("\\?")[0]) : new java.net.URL(url).openStream()) {
            pageText = Html.fromHtml(new String(in.readAllBytes(), "UTF-8"), Html.FROM_HTML_MODE_COMPACT);
        } catch (Exception e) {
            if (client != null) {
                client.onReceivedError(realView, WebViewClient.ERROR_FILE_NOT_FOUND, "not found", url);
            }
        }
        if (client != null) {
            client.onPageFinished(realView, url);
        }
        // WebView otherwise skips onDraw; enabling drawing and invalidating makes the new text
        // appear.
        realView.setWillNotDraw(false);
        realView.invalidate();
    }

    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        // setMeasuredDimension is protected, hence reflection; the spec modes are ignored, so the
        // view takes whatever size its parent offers.
        ReflectionHelpers.callInstanceMethod(View.class, realView, "setMeasuredDimension",
                ReflectionHelpers.ClassParameter.from(int.class, View.MeasureSpec.getSize(widthSpec)),
                ReflectionHelpers.ClassParameter.from(int.class, View.MeasureSpec.getSize(heightSpec)));
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        // Before a load or before a measure with a width there is nothing to lay out.
        if (pageText == null || realView.getMeasuredWidth() == 0) {
            return;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // 15sp text and 16dp padding: at density 2, pad is 32px and the text wraps to the measured
        // width minus 64.
        paint.setTextSize(15 * realView.getResources().getDisplayMetrics().scaledDensity);
        int pad = (int) (16 * realView.getResources().getDisplayMetrics().density);
        StaticLayout layout = StaticLayout.Builder.obtain(pageText, 0, pageText.length(), paint,
                realView.getMeasuredWidth() - 2 * pad).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        canvas.save();
        canvas.translate(pad, pad);
        layout.draw(canvas);
        canvas.restore();
    }
}
