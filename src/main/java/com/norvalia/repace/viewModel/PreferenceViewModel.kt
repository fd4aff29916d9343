package com.norvalia.repace.viewModel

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

    private val settingResult = MutableLiveData<ResBaseModel>()
    val settingResultView = settingResult

    private val updateResult = MutableLiveData<ResBaseModel>()
    val updateResultView = updateResult

    private val loadingState = MutableLiveData<Any?>()

    /**
     * The body is passed as given. The failure and success callbacks both receive this view model.
     */
    fun updateSetting(body: ResMemberSettingModel) {
        settingUseCase.invoke(body, viewModelScope) { either ->
            either.fold(UpdateFailure(this), UpdateSuccess(this))
        }
    }

    /**
     * Loading goes through repository with a SettingTask, while updates use settingUseCase. The
     * two flows report through separate callbacks.
     */
    fun loadSetting() {
        repository.invoke(BaseRepositoryTask.SettingTask(), viewModelScope) { either ->
            either.fold(LoadFailure(this), LoadSuccess(this))
        }
    }

}
