package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.DeviceVersionInfo
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.RepaceDeviceViewModel
import database.AppPreferences

/**
 * Takes the latest-firmware answer: a failure goes to handleFailure; a successful answer's data,
 * read as DeviceVersionInfo, goes to postDeviceVersion. An unsuccessful answer (none published)
 * posts nothing.
 */
class RepaceDeviceResultHandler(private val viewModel: RepaceDeviceViewModel) :
    (Either<Failure, ResBaseModel>) -> Unit {

    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(viewModel::handleFailure) { model ->
            val data = model.data
            if (model.success == true && data != null) {
                val gson = AppPreferences.gson
                viewModel.postDeviceVersion(gson.fromJson(gson.toJsonTree(data), DeviceVersionInfo::class.java))
            }
        }
    }
}
