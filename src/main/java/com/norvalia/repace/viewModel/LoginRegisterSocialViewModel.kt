/*
 * Signs users in with a social account: loginSocial passes the request model to authRepository
 * with viewModelScope, and the outcome is folded into a failure handler or a sign-in handler.
 * Results are held as LiveData, one for login and one for registration.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.norvalia.repace.model.RequestSocialLoginModel
import com.norvalia.repace.model.ResBaseModel
import api.AuthRequestUseCase

/**
 * Google and Facebook sign-in (authRepository) and sign-up (registerSocialUseCase, run by
 * ActionClickListener on the SNS sign-up screen).
 */
class LoginRegisterSocialViewModel(
    private val authRepository: AuthRequestUseCase,
    val registerSocialUseCase: AuthRequestUseCase
) : BaseViewModel() {

    private val _loginResult = MutableLiveData<ResBaseModel>()
    val loginResultView = _loginResult

    private val _registerResult = MutableLiveData<ResBaseModel>()
    val registerResultView = _registerResult

    fun loginSocial(requestSocialLoginModel: RequestSocialLoginModel){
        // Failures go to LoginRegisterSocialFailureHandler and successes to
        // LoginRegisterSocialSignInHandler.
        authRepository(requestSocialLoginModel, viewModelScope) { it.fold(LoginRegisterSocialFailureHandler(this), LoginRegisterSocialSignInHandler(this)) }
    }

}
