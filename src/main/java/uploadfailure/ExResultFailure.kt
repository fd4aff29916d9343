package uploadfailure

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.PayloadExResult

/** An exercise result that could not be uploaded; [payload] is kept so it can be sent again. */
class ExResultFailure(val payload: PayloadExResult) : Failure.Error()
