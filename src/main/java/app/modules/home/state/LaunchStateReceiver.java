package app.modules.home.state;

/**
 * The process ids of the home's startup flow: the process that runs it, the one that launched it
 * and the one that started it; 0 is unset.
 */
public class LaunchStateReceiver {
    private static final LaunchStateReceiver INSTANCE = new LaunchStateReceiver();
    private int runningPid;
    private int launchPid;
    private int startPid;
    private boolean receiving;

    public static LaunchStateReceiver getInstance() {
        return INSTANCE;
    }

    public int getRunningPid() {
        return runningPid;
    }

    public int getLaunchPid() {
        return launchPid;
    }

    public void setLaunchPid(int pid) {
        launchPid = pid;
    }

    public void setStartPid(int pid) {
        startPid = pid;
    }

    public void setReceiving(boolean receiving) {
        this.receiving = receiving;
    }
}
