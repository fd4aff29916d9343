package api

import app.data.remote.AuthApi
import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.RequestForgetPasswordModel
import com.norvalia.repace.model.RequestLoginModel
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.RequestSocialLoginModel
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/**
 * An AuthApi call picked by type: 0 login, 1 socialLogin, 2 socialSignIn, 3 register,
 * 4 forgetPassword. param must be that call's body; a wrong class throws ClassCastException and
 * any other type throws IllegalArgumentException.
 */
class AuthRequestUseCase(
    private val authApi: AuthApi,
    private val type: Int,
) : BaseRepositoryTask() {

    override suspend fun execute(param: Any?): Either<Failure, ResBaseModel> = when (type) {
        0 -> authApi.login(param as RequestLoginModel)
        1 -> authApi.socialLogin(param as RequestSocialLoginModel)
        2 -> authApi.socialSignIn(param as RequestSocialLoginModel)
        3 -> authApi.register(param as RequestRegisterModel)
        4 -> authApi.forgetPassword(param as RequestForgetPasswordModel)
        else -> throw IllegalArgumentException("No auth request of type $type")
    }
}
