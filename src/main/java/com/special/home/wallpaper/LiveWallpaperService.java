/*
 * A WallpaperService whose engine draws one bitmap on a background HandlerThread. In preview it
 * draws a bundled preview image; otherwise it draws the current system wallpaper. Both bitmaps are
 * cached in static fields that all engines and the static loaders share. Drawing a non-preview
 * frame recycles and clears the cached preview. onSurfaceChanged posts a WallpaperDrawTask to the
 * handler that onCreate sets up, and onDestroy quits that thread. Preview frames are letterboxed
 * inside fixed dp margins, while real frames are centre-cropped to fill the canvas.
 */
package com.special.home.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.special.base.application.BaseApplication;
import com.special.home.R;

import lib.common.home.report.WallpaperStatReporter;
import lib.common.home.wallpaper.WallpaperDrawTask;
import lib.common.util.DensityUtils;

/**
 * 动态壁纸
 */
public class LiveWallpaperService extends WallpaperService {
    /**
     * Static, so shared by every engine; drawWallpaper recycles it and sets it to null when it
     * draws outside preview.
     */
    public static Bitmap previewBitmap;
    public static Bitmap wallpaperBitmap;

    /**
     * Only the most recently created engine is kept here.
     */
    public WallpaperEngine2 engine;

    public HandlerThread thread;
    public Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();

        // Draw tasks run on this thread's looper rather than the main thread.
        thread = new HandlerThread("wallpaper");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        thread.quit();
        thread = null;
    }

    // 获取当前壁纸
    public static Bitmap getCurrentWallpaper() {
        return loadSystemWallpaper();
    }

    // 加载系统壁纸
    public static Bitmap loadSystemWallpaper() {
        Drawable drawable = WallpaperManager.getInstance(BaseApplication.getAppContext()).getDrawable();
        if (drawable != null) {
            // The cast requires the system wallpaper drawable to be a BitmapDrawable.
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            return null;
        }
    }

    @Override
    public Engine onCreateEngine() {
        engine = new WallpaperEngine2();
        return engine;
    }

    // 加载预览大图
    public static Bitmap loadPreviewBitmap() {
        return decodePreviewResource();
    }

    // 是不是动态壁纸是否激活
    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        if (wallpaperInfo != null) {
            // Active only when the system's current live wallpaper service has exactly this class
            // name.
            return TextUtils.equals(wallpaperInfo.getServiceName(), LiveWallpaperService.class.getName());
        }
        return false;
    }

    // 设置大预览图
    public static Bitmap setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
        return bitmap;
    }

    // 设置当前手机壁纸
    public static Bitmap setWallpaperBitmap(Bitmap bitmap) {
        wallpaperBitmap = bitmap;
        return bitmap;
    }

    // 获取大预览图
    public static Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    // 获取手机当前壁纸
    public static Bitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }

    public static Bitmap decodePreviewResource() {
        return BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.drawable.wallpaper_preview);
    }

    /**
     * 加载大图
     * true 成功； false 失败
     */
    public static boolean loadBitmaps() {
        // Loads only the caches that are still empty, and reports success only when both bitmaps
        // are present.
        if (previewBitmap == null) {
            previewBitmap = decodePreviewResource();
        }
        if (wallpaperBitmap == null) {
            wallpaperBitmap = loadSystemWallpaper();
        }
        return previewBitmap != null && wallpaperBitmap != null;
    }

    public class WallpaperEngine2 extends Engine {

        public Paint paint;

        public WallpaperEngine2() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            // With offset notifications off, the engine is not sent wallpaper scroll offsets, so
            // drawn frames ignore scrolling.
            setOffsetNotificationsEnabled(false);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            // Each surface change posts a draw task carrying this engine and the new holder, so
            // drawing happens off the calling thread.
            handler.post(new WallpaperDrawTask(LiveWallpaperService.WallpaperEngine2.this, surfaceHolder));
        }

        // 绘制壁纸
        public final void drawWallpaper(SurfaceHolder surfaceHolder) {
            Bitmap bitmap;
            if (isPreview()) {
                if (getPreviewBitmap() == null) {
                    setPreviewBitmap(loadPreviewBitmap());
                }
                bitmap = getPreviewBitmap();
            } else {
                if (getWallpaperBitmap() == null) {
                    setWallpaperBitmap(getCurrentWallpaper());
                }
                bitmap = getWallpaperBitmap();
                if (getPreviewBitmap() != null) {
                    // Once a real wallpaper frame is drawn, the preview image is freed, and a
                    // later preview will decode it again.
                    getPreviewBitmap().recycle();
                    setPreviewBitmap(null);
                }
            }
            if (bitmap == null) { // 加载的图片为空
                // With no bitmap, nothing is drawn and no preview report is sent.
                return;
            }

            Canvas canvas = surfaceHolder.lockCanvas();
            // lockCanvas can return null when the surface is not ready; that frame is skipped.
            if (canvas != null) {
                Context context = getApplicationContext();
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dst;
                if (isPreview()) { // 预览图片，保持原有比例不压缩
                    // The preview area is inset by 47dp on the left and right, 63dp at the top and
                    // 112dp at the bottom.
                    dst = new Rect(DensityUtils.dpToPx(context, 47.0f), DensityUtils.dpToPx(context, 63.0f),
                            canvas.getWidth() - DensityUtils.dpToPx(context, 47.0f),
                            canvas.getHeight() - DensityUtils.dpToPx(context, 112.0f));
                    fitPreviewRect(src, dst);
                } else { // 真实壁纸，保持原有比例不压缩并且多余部分截取掉
                    dst = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                    fitWallpaperRect(src, dst);
                }

                // This colour fills any part of the canvas outside dst, such as the preview
                // margins and letterbox bars.
                canvas.drawColor(Color.parseColor("#FF3B6FFF"));
                canvas.drawBitmap(bitmap, src, dst, paint);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }

            // 只有在预览的情况下才进行上报
            if (isPreview()) {
                WallpaperStatReporter reporter = new WallpaperStatReporter();
                reporter.setType((byte) 1);
                reporter.report();
            }
        }

        // 调整预览图的位置
        public final void fitPreviewRect(Rect src, Rect dst) {
            // Shrinks dst to the bitmap's aspect ratio, centred. Example: src 1000x2000 and dst
            // 900x1400. The scaled height 2000*900/1000=1800 exceeds 1400, so
            // width=1000*1400/2000=700 and offset=100. dst becomes 700x1400, matching 1:2.
            if ((src.height() * dst.width()) / src.width() > dst.height()) {
                int width = (src.width() * dst.height()) / src.height();
                int offset = (dst.width() - width) / 2;
                dst.left += offset;
                dst.right -= offset;
            } else {
                int height = (src.height() * dst.width()) / src.width();
                int offset = (dst.height() - height) / 2;
                dst.top += offset;
                dst.bottom -= offset;
            }
        }

        // 调整大图的位置
        public final void fitWallpaperRect(Rect src, Rect dst) {
            // Crops src to dst's aspect ratio, centred, so the bitmap fills the canvas. Example:
            // src 2000x1000 and dst 1080x2160. Since 2160*2000/1080=4000 exceeds 1000,
            // width=1080*1000/2160=500 and offset=750. src becomes x 750..1250, which is 500x1000.
            if ((dst.height() * src.width()) / dst.width() > src.height()) {
                int width = (dst.width() * src.height()) / dst.height();
                int offset = (src.width() - width) / 2;
                src.left += offset;
                src.right -= offset;
            } else {
                int height = (dst.height() * src.width()) / dst.width();
                int offset = (src.height() - height) / 2;
                src.top += offset;
                src.bottom -= offset;
            }
        }
    }
}
