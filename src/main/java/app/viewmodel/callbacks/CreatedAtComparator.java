/*
 * Orders ExerciseResultCalendar items by createdAt, newest first, parsing each timestamp with the
 * shared ISO format from TimeUtils.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.model.ExerciseResultCalendar;

import fitness.TimeUtils;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class CreatedAtComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        SimpleDateFormat simpleDateFormat = TimeUtils.INSTANCE.getISO_FORMAT();
        // The arguments are swapped to sort descending. A createdAt that fails to parse gives
        // null, which compareValues ranks lowest, so that item sorts last.
        return ComparisonsKt.compareValues(simpleDateFormat.parse(((ExerciseResultCalendar) t2).getCreatedAt(), new java.text.ParsePosition(0)), simpleDateFormat.parse(((ExerciseResultCalendar) t).getCreatedAt(), new java.text.ParsePosition(0)));
    }
}
