/*
 * Mutable holder for one session's numeric settings and measurements plus descriptive text fields.
 * Numeric fields start at zero and every String field starts as an empty string rather than null.
 */
package app.viewmodel.callbacks;

public final class DorriLioParams {
    public int stageIndex;
    public int stageCount;
    public int durationSeconds;
    public int repeatCount;
    public int restSeconds;
    public double distance;
    public long timestamp;
    public double startSpeed;
    public double maxSpeed;
    public double minSpeed;
    public int heartRateMax;
    public double averageSpeed;
    public int heartRateMin;
    public double weight;
    public double height;
    public double bodyFat;
    public String testType = "";
    public String userId = "";
    public String sessionId = "";
    public String deviceName = "";
    public String startTime = "";
    public String endTime = "";
    public String stageName = "";
}
