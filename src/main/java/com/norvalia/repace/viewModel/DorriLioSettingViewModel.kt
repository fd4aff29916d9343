package com.norvalia.repace.viewModel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.DorriLioSettingLoadCoroutine
import app.viewmodel.callbacks.loadDorriLioProtocol
import com.norvalia.library.repace.data.LTProtocol
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.model.ResBaseModel
import database.AppPreferences
import event.Event
import helpers.prefs
import helpers.putDouble
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.BaseRepositoryTask

/**
 * The LT test protocol and its settings: the setting saved on the server (and cached in the
 * preferences), the protocol the native library derives from it, and the latest result's onset.
 */
class DorriLioSettingViewModel(
    val repository: BaseRepositoryTask
) : BaseViewModel() {

    /** The protocol derived from the setting; set by reloadProtocolInternal. */
    val mutableProtocol = MutableLiveData<Event<LTProtocol>>()

    /** The cached setting, shown before the server answers. */
    val mutableSettings = MutableLiveData<Event<DorriLioSettingModel>>()

    /** The answer to the setting request made by loadDorriLioProtocol. */
    private val mutableSaveResult = MutableLiveData<ResBaseModel>()
    val saveResult: LiveData<ResBaseModel> = mutableSaveResult

    /** The answer to the setting request of the settings screen (fetchDorriLioSetting). */
    val mutableSettingResult = MutableLiveData<ResBaseModel>()

    /** The answer to the latest-result request (DorriLioLastLoader). */
    val mutableStartResult = MutableLiveData<ResBaseModel>()

    /** The answer to the setting update (UpdateDorriLioSettingCoroutine). */
    val mutableStopResult = MutableLiveData<ResBaseModel>()

    fun loadDorriLioProtocol(refresh: Boolean) {
        viewModelScope.launch { loadDorriLioProtocol(refresh, this@DorriLioSettingViewModel) }
    }

    fun fetchDorriLioSetting() {
        viewModelScope.launch { DorriLioSettingLoadCoroutine(this@DorriLioSettingViewModel) }
    }

    fun emitResult(result: ResBaseModel) {
        mutableSaveResult.value = result
    }

    fun handleGetDorriLioSetting(result: ResBaseModel) {
        mutableSettingResult.value = result
    }

    /** A new test starts at stage 1 at the protocol's start speed, with no lactate yet. */
    fun resetStageData() {
        viewModelScope.launch(Dispatchers.IO) {
            AppPreferences.setStage(1)
            AppPreferences.setSpeed(AppPreferences.getProtocol().startSpeed)
            AppPreferences.setLactate(-1.0)
            AppPreferences.saveTotalDistance(0.0)
        }
    }

    fun getDefaultPreferences(): SharedPreferences = prefs()

    fun putDouble(preferences: SharedPreferences, key: String, value: Double?) {
        if (value != null) preferences.putDouble(key, value)
    }
}
