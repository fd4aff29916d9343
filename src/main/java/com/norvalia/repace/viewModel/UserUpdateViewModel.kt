package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.AuthRequestUseCase
import api.MultiRequestUseCase
import api.RepositoryRequestTask
import app.base.BaseViewModel
import com.norvalia.repace.model.RequestUserUpdateModel
import com.norvalia.repace.model.ResBaseModel
import java.util.regex.Pattern

/**
 * changePasswordUseCase, deleteAccountUseCase and loadUseCase share one type, so swapping them at
 * the construction site still compiles. putUpdateUser sends RequestUserUpdateModel (profile and
 * nickname updates).
 */
class UserUpdateViewModel internal constructor(
    val putUpdateUser: MultiRequestUseCase,
    internal val changePasswordUseCase: RepositoryRequestTask,
    internal val deleteAccountUseCase: RepositoryRequestTask,
    private val dispatcher: AuthRequestUseCase,
    private val loadUseCase: RepositoryRequestTask
) : BaseViewModel() {

    private val putUserUpdateResult = MutableLiveData<ResBaseModel>()
    private val getUserResult = MutableLiveData<ResBaseModel>()
    private val deleteUserResult = MutableLiveData<ResBaseModel>()
    private val nicknameCheckResult = MutableLiveData<Boolean>()
    private val passwordResetResult = MutableLiveData<ResBaseModel>()
    private val passwordValid = MutableLiveData<Boolean>()

    /**
     * Each public name shares its private holder's instance, so both names refer to the same
     * state.
     */
    val userUpdateResult: MutableLiveData<ResBaseModel> = putUserUpdateResult
    val userDeleteResult: MutableLiveData<ResBaseModel> = deleteUserResult
    val userResult: MutableLiveData<ResBaseModel> = getUserResult
    val nicknameCheck : MutableLiveData<Boolean> = nicknameCheckResult
    val passwordReset: MutableLiveData<ResBaseModel> = passwordResetResult

    val passwordValidity : MutableLiveData<Boolean> = passwordValid

    /** Reply to the sign-up profile update (UserUpdateResultLambda). */
    val userRegisResult = MutableLiveData<ResBaseModel>()

    /** Success flag of an account deletion (DeleteAccountResponseHandler). */
    val deleteAccountResult = MutableLiveData<Boolean>()

    // 비밀번호 양식 및 비밀번호 확인 용
    var password: String? = null
    var confirmPassword: String? = null
    var targetPassword: String? = null

    /**
     * Result is false unless both inputs are set, both fit the pattern and confirmPassword equals
     * targetPassword; password itself is never compared with either.
     */
    fun validatePasswords() {
        // 8에서 15자, 숫자 + 영문 소문자 포함, 공백 제외
        val pwPattern = "^(?=.*[0-9])(?=.*[a-z])(?=\\S+\$).{8,15}"
        val valid = password?.let { firstPassword ->
            confirmPassword?.let { secondPassword ->
                val firstPattern = Pattern.compile(pwPattern)
                // matches() needs the whole string to fit, so "abc12345" passes while "ABC12345",
                // "abc 1234" and any 16-character string fail.
                val firstMatcher = firstPattern.matcher(firstPassword)

                val secondPattern = Pattern.compile(pwPattern)
                val secondMatcher = secondPattern.matcher(secondPassword)

                // 두 비밀번호 패턴 체크 통과, 그리고 두 번째 비밀번호가 targetPassword 와 일치
                firstMatcher.matches() && secondMatcher.matches() && (secondPassword == targetPassword)
            }
        } ?: false // password 또는 confirmPassword 가 null 일때
        passwordValid.value = valid
    }

    // 회원 정보 수정
    fun updateUser(user: RequestUserUpdateModel) {
        // Failures go to handleFailure and successes go to handlePutUserUpdate.
        putUpdateUser(user, viewModelScope) { it.fold(::handleFailure, ::handlePutUserUpdate) }
    }
    /**
     * Passes on a new ResBaseModel built from region's four fields, not region itself.
     */
    private fun handlePutUserUpdate(region: ResBaseModel) {
        putUserUpdateResult.value = (
            ResBaseModel(
                success = region.success,
                msg = region.msg,
                responseCode = region.responseCode,
                data = region.data
            )
        )
    }
}
