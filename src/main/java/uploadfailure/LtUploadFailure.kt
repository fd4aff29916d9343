package uploadfailure

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.PayloadLTResult

/** An LT result that could not be uploaded; [payload] is kept so it can be sent again. */
class LtUploadFailure(val payload: PayloadLTResult) : Failure.Error()
