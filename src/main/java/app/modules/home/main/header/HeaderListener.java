package app.modules.home.main.header;

/**
 * Told the background drawable that the home header switched to.
 */
public interface HeaderListener {
    void onBgChanged(int drawableRes);
}
