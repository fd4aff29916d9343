/*
 * Parses a response model into an ExerciseHomeResultModel by passing it and the target class to
 * Formatter.parseResponse. The result is nullable.
 */
package app.viewmodel.callbacks

import app.format.MeasureFormats.Formatter
import com.norvalia.repace.model.ExerciseHomeResultModel
import com.norvalia.repace.model.ResBaseModel

class DataSourceJob(private val model: ResBaseModel) {
    suspend operator fun invoke(): ExerciseHomeResultModel? {
        return Formatter.parseResponse(
            model,
            ExerciseHomeResultModel::class.java
        )
    }
}
