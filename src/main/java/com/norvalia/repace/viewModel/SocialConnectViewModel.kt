/*
 * Sends a social-account connect request through the repository on the view model's scope. It
 * folds the outcome into SocialConnectFailureHandler or SocialConnectRequestHandler, each given
 * this view model. connectResult is exposed both as connectResultView and as the read-only result.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import api.MultiRequestUseCase
import app.base.BaseViewModel
import com.norvalia.repace.model.RequestSocialConnectModel
import com.norvalia.repace.model.ResBaseModel
import androidx.lifecycle.viewModelScope

class SocialConnectViewModel(
    private val repository: MultiRequestUseCase
) : BaseViewModel() {

    internal val connectResult = MutableLiveData<ResBaseModel>()
    val connectResultView = connectResult
    val result: androidx.lifecycle.LiveData<ResBaseModel> = connectResult

    fun connect(request: RequestSocialConnectModel?) {
        repository.invoke(request, viewModelScope) { either ->
            either.fold(SocialConnectFailureHandler(this), SocialConnectRequestHandler(this))
        }
    }

}
