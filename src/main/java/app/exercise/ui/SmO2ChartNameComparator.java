/*
 * Sorts SmO2ChartModel items numerically by name, placing "9" before "12"; a name that is not a
 * number compares as null, ahead of all numbers.
 */
package app.exercise.ui;

import com.norvalia.repace.model.SmO2ChartModel;

import java.util.Comparator;

public final class SmO2ChartNameComparator<T> implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.toDoubleOrNull(((SmO2ChartModel) first).getName()), kotlin.text.StringsKt.toDoubleOrNull(((SmO2ChartModel) second).getName()));
	}
}
