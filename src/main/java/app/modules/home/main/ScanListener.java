package app.modules.home.main;

/**
 * The home's main page: told when back closed a popup over it.
 */
public interface ScanListener {
    void handleBack();
}
