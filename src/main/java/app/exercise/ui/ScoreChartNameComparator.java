package app.exercise.ui;

import com.norvalia.repace.model.ScoreChartModel;

import java.util.Comparator;

public final class ScoreChartNameComparator<T> implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		// Orders charts by their names after each name passes through jg.i.U.
		return ad.h_2.t(jg.i.U(((ScoreChartModel) first).getName()), jg.i.U(((ScoreChartModel) second).getName()));
	}
}
