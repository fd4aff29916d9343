package parsing

import app.format.MeasureFormats
import com.norvalia.repace.model.ResBaseModel

/** A successful server response's data read as [clazz] (MeasureFormats.parseResponse); else null. */
object ResponseConverter {
    fun <T> convert(response: ResBaseModel, clazz: Class<T>): T? = MeasureFormats.parseResponse(response, clazz)
}
