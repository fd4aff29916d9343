package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.MultiRequestUseCase
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel

/**
 * Holds the terms of use or privacy policy reply. The screens run repository themselves with the
 * policy kind ("terms" or "privacy") and PolicyResultHandler, which posts to mutableResult.
 */
class PolicyViewModel(
    val repository: MultiRequestUseCase
) : BaseViewModel() {

    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult
}
