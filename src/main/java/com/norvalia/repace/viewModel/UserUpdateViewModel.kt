package com.norvalia.repace.viewModel

import androidx.lifecycle.v_2
import api.AuthRequestUseCase
import api.MultiRequestUseCase
import api.RepositoryRequestTask
import app.base.BaseViewModel
import com.norvalia.repace.model.RequestUserUpdateModel
import com.norvalia.repace.model.ResBaseModel
import scope.viewModelScope
import java.util.regex.Pattern

/**
 * fetchUseCase, saveUseCase and loadUseCase share one type, so swapping them at the construction
 * site still compiles.
 */
class UserUpdateViewModel(
    private val updateUseCase: MultiRequestUseCase,
    private val fetchUseCase: RepositoryRequestTask,
    private val saveUseCase: RepositoryRequestTask,
    private val dispatcher: AuthRequestUseCase,
    private val loadUseCase: RepositoryRequestTask
) : BaseViewModel() {

    private val putUserUpdateResult = v_2<ResBaseModel>()
    private val getUserResult = v_2<ResBaseModel>()
    private val deleteUserResult = v_2<ResBaseModel>()
    private val nicknameCheckResult = v_2<Boolean>()
    private val passwordResetResult = v_2<ResBaseModel>()
    private val passwordValid = v_2<Boolean>()

    /**
     * Each public name shares its private holder's instance, so both names refer to the same
     * state.
     */
    val userUpdateResult: v_2<ResBaseModel> = putUserUpdateResult
    val userDeleteResult: v_2<ResBaseModel> = deleteUserResult
    val userResult: v_2<ResBaseModel> = getUserResult
    val nicknameCheck : v_2<Boolean> = nicknameCheckResult
    val passwordReset: v_2<ResBaseModel> = passwordResetResult

    val passwordValidity : v_2<Boolean> = passwordValid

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
        passwordValid.j(valid)
    }

    // 회원 정보 수정
    fun updateUser(user: RequestUserUpdateModel) {
        // Failures go to handleFailure and successes go to handlePutUserUpdate.
        updateUseCase(user, viewModelScope) { it.fold(::handleFailure, ::handlePutUserUpdate) }
    }
    /**
     * Passes on a new ResBaseModel built from region's four fields, not region itself.
     */
    private fun handlePutUserUpdate(region: ResBaseModel) {
        putUserUpdateResult.j(
            ResBaseModel(
                success = region.success,
                msg = region.msg,
                responseCode = region.responseCode,
                data = region.data
            )
        )
    }
}
