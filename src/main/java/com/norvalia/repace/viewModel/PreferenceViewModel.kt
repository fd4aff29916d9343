package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.MultiRequestUseCase
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResMemberSettingModel
import usecase.BaseRepositoryTask
import androidx.lifecycle.viewModelScope

class PreferenceViewModel(
    private val repository: MultiRequestUseCase,
    private val settingUseCase: MultiRequestUseCase
) : BaseViewModel() {

    // Set by PreferenceGetMemberHandler.
    internal val settingResult = MutableLiveData<ResBaseModel>()
    val settingResultView: LiveData<ResBaseModel> = settingResult

    // Set by PreferenceUpdateMemberHandler.
    internal val updateResult = MutableLiveData<ResBaseModel>()
    val updateResultView: LiveData<ResBaseModel> = updateResult

    // A language change's result, which the screen renders with renderUpdateLanguageSetting.
    // Nothing posts here: updateLanguage applies a language on the device and renders its result
    // directly.
    internal val pendingLanguageResult = MutableLiveData<ResBaseModel>()
    val pendingResult: LiveData<ResBaseModel> = pendingLanguageResult

    /**
     * The body is passed as given. The failure and success callbacks both receive this view model.
     */
    fun updateSetting(body: ResMemberSettingModel) {
        settingUseCase.invoke(body, viewModelScope) { either ->
            either.fold(PreferenceFailureCallback(this), PreferenceUpdateMemberHandler(this))
        }
    }

    /**
     * Loading goes through repository with a SettingTask, while updates use settingUseCase. The
     * two flows report through separate callbacks.
     */
    fun loadSetting() {
        repository.invoke(BaseRepositoryTask.SettingTask(), viewModelScope) { either ->
            either.fold(PreferenceFailureHandler(this), PreferenceGetMemberHandler(this))
        }
    }

}
