package app.exercise.ui;

import com.norvalia.repace.model.SmO2ChartModel;

import java.util.Comparator;

public final class SmO2ChartNameComparator<T> implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		// Orders SmO2 charts by their names after each name passes through jg.i.U.
		return ad.h_2.t(jg.i.U(((SmO2ChartModel) first).getName()), jg.i.U(((SmO2ChartModel) second).getName()));
	}
}
