package app.dorriLio.ui

import app.base.BaseFragment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvalia.repace.features.dorriLio.DorriLioSettingFragment
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.model.ResBaseModel
import database.AppPreferences

suspend fun FetchDorriLioSettingCoroutine(
    fragment: DorriLioSettingFragment,
    response: ResBaseModel?
) {
    // Runs first so the progress indicator clears on both success and failure.
    fragment.hideProgress()
    if (response != null && response.success == true) {
        val gson = Gson()
        val dataRaw = response.data
        // The data is re-serialized and then parsed as DorriLioSettingModel. If that fails, it
        // retries with NaN and Infinity allowed. Null data gives a null model.
        val json = try {
            if (dataRaw != null) Gson().toJson(dataRaw) else null
        } catch (e: Exception) {
            GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(dataRaw)
        }

        val myRes = gson.fromJson(json, DorriLioSettingModel::class.java)
        fragment.bindDorriLioSetting(myRes)

        BaseFragment.runOnMain(fragment) {
            // The parsed settings are stored on the main thread.
            AppPreferences.saveDorriLioSetting(myRes)
        }
    } else {
        fragment.baseActivity?.showToast(response?.msg)
    }
}
