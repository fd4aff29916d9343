/*
 * Orders ScoreChartModel items by their names parsed as doubles, so "2.5" sorts before "10"; names
 * that fail to parse become null and sort first.
 */
package app.exercise.ui;

import com.norvalia.repace.model.ScoreChartModel;

import java.util.Comparator;

public final class ScoreChartNameComparator<T> implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.toDoubleOrNull(((ScoreChartModel) first).getName()), kotlin.text.StringsKt.toDoubleOrNull(((ScoreChartModel) second).getName()));
	}
}
