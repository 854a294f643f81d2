package module.base.wifi.antivirus.scan.boost.switcher.api;

/** Moves the boost page to another step (1 the boost, 2 the risk check). */
public interface StepSwitcher {
    void switchTo(int key);
}
