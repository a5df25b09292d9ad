package elrito.resguard.android.rgsdk.data.resume;

/**
 * Day counts per category over a report. For risks: empty, red alert, green, yellow and red
 * (amber) zones; for statuses: empty, worrisome trend, green, yellow and red.
 */
public class RGResume {

    public final int empty;
    public final int redAlert;
    public final int greenZone;
    public final int yellowZone;
    public final int amberAlert;

    public RGResume(int empty, int redAlert, int greenZone, int yellowZone, int amberAlert) {
        this.empty = empty;
        this.redAlert = redAlert;
        this.greenZone = greenZone;
        this.yellowZone = yellowZone;
        this.amberAlert = amberAlert;
    }

    public int getEmpty() { return empty; }

    public int getRedAlert() { return redAlert; }

    public int getGreenZone() { return greenZone; }

    public int getYellowZone() { return yellowZone; }

    public int getAmberAlert() { return amberAlert; }
}
