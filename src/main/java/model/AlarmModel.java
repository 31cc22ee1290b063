package model;

/**
 * One reminder choice: its label and how long before each sahar or iftor time it fires.
 */
public class AlarmModel {
    private String time;
    private long timeInMillis;

    public AlarmModel(String time, long timeInMillis) {
        this.time = time;
        this.timeInMillis = timeInMillis;
    }

    public String getTime() {
        return time;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
