/*
 * Plain mutable holder that groups hours, distance, score and sessionCount with speed statistics
 * and DorriLioModel lists. It has no methods, so each field starts at zero or null.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.model.ExerciseStatisticSpeedModel;
import com.norvalia.repace.model.DorriLioModel;

import java.util.List;

public final class ExerciseStatisticsHolder {
    public double hours, distance;
    public List<ExerciseStatisticSpeedModel> speedStats;
    public List<DorriLioModel> ltTests;
    public ExerciseStatisticSpeedModel speedStat;
    public int score, sessionCount;

}
