package lib.common.home.wallpaper;

import android.view.SurfaceHolder;

import com.special.home.wallpaper.LiveWallpaperService;

/**
 * Draws the live wallpaper on its surface, off the main thread.
 */
public class WallpaperDrawTask implements Runnable {
    private final LiveWallpaperService.WallpaperEngine2 engine;
    private final SurfaceHolder holder;

    public WallpaperDrawTask(LiveWallpaperService.WallpaperEngine2 engine, SurfaceHolder holder) {
        this.engine = engine;
        this.holder = holder;
    }

    @Override
    public void run() {
        engine.drawWallpaper(holder);
    }
}
