/*
 * Builds a protocol from the stored birthday and the DorriLio settings, saves it in
 * AppPreferences, resets the stage data and posts the protocol to the view model. Nothing happens
 * unless distance, number and time are all non-null.
 */
package app.viewmodel.callbacks

import app.format.MeasureFormats.Formatter
import com.norvalia.library.repace.Externer
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import database.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import extensions.postEvent

suspend fun CoroutineScope.reloadProtocolInternal(
    dorriLio: DorriLioSettingModel,
    viewModel: DorriLioSettingViewModel
) {
    val birthDay = AppPreferences.getUserInfo().birthday
    // A missing birthday sends age 0 to Externer instead of skipping the request.
    val age = if (birthDay != null) {
        Formatter.calculateAge(birthDay.toString()).toInt()
    } else 0
    // Any other value, null included, maps to 1. For example, "ect_user" gives 3.
    val userType = when(dorriLio.userType){
        "running_user" -> 2
        "ect_user" -> 3
        else -> 1
    }
    // These values are copied into locals so that the null check below smart-casts them for the
    // getProtocol call.
    val distance = dorriLio.distance
    val number = dorriLio.number
    val time = dorriLio.time

    if(distance != null && number != null && time != null){

        // The async child is awaited at once, so the steps still run in order, and a failure in
        // getProtocol cancels the receiver scope.
        val response = async {
            Externer.getProtocol(userType, age, distance, number, time)
        }
        val responseProtocol = response.await()
        AppPreferences.saveProtocol(responseProtocol)
        // A test starts at the protocol's first speed: the stage data follow the protocol just derived.
        viewModel.resetStageData()
        // Only the post is moved to Main. Saving and resetting run on the caller's dispatcher.
        withContext(Dispatchers.Main){
            viewModel.mutableProtocol.postEvent(responseProtocol)
        }
    }
}
