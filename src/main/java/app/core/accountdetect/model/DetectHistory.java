package app.core.accountdetect.model;

/**
 * A checked account in the history: when it was checked, how many breaches the last lookup found
 * (-1 before any answer) and whether the scheduled checks re-run it.
 */
public class DetectHistory {
    public String account;
    public long time;
    public int leakCount = -1;
    public boolean scheduled;

    public DetectHistory(String account, long time) {
        this.account = account;
        this.time = time;
    }
}
