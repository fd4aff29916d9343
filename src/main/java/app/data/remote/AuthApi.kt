/*
 * Wraps a blocking Retrofit ApiClient behind Either results for the user list, login, social login
 * and sign-in, registration and password reset. Each public method first asks NetworkHandler
 * whether a network is available. Without one it returns Left(Failure.NetworkFailure) and never
 * runs the call. With one, it hands the Retrofit Call, a mapping lambda and a fallback body to the
 * shared execute helper, which runs the call on the calling thread and turns the reply into a
 * Right. Because call.execute() blocks, these methods belong off the Android main thread.
 */
package app.data.remote

import api.ApiClient
import app.base.NetworkHandler
import app.format.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvalia.repace.model.RequestForgetPasswordModel
import com.norvalia.repace.model.RequestLoginModel
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.RequestSocialLoginModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.UserModel
import com.norvalia.repace.core.exception.Failure
import retrofit2.Call

interface AuthApi {
    fun getUserList(): Either<Failure, List<UserModel>>

    fun login(body: RequestLoginModel): Either<Failure, ResBaseModel>
    fun socialLogin(body: RequestSocialLoginModel): Either<Failure, ResBaseModel>
    fun socialSignIn(body: RequestSocialLoginModel): Either<Failure, ResBaseModel>
    fun register(body: RequestRegisterModel): Either<Failure, ResBaseModel>
    fun forgetPassword(body: RequestForgetPasswordModel): Either<Failure, ResBaseModel>

    /**
     * The class holds no state besides the two injected collaborators, so the methods do not
     * depend on the order in which they are called.
     */
    class AuthApiImpl(
        private val networkHandler: NetworkHandler,
        private val service: ApiClient
    ) : AuthApi {
        override fun getUserList(): Either<Failure, List<UserModel>> {
            return when (networkHandler.isNetworkAvailable()) {
                // Each UserModel goes through toToUser. A missing body becomes emptyList(), so a
                // 2xx reply with no body gives a Right holding an empty list.
                true -> execute(service.getUserList(), { it.map { it.toToUser() } }, emptyList())
                false -> Either.Left(Failure.NetworkFailure)
            }
        }

        override fun login(body: RequestLoginModel): Either<Failure, ResBaseModel> {
            return when (networkHandler.isNetworkAvailable()) {
                // A null body is replaced by ResBaseModel.empty before toResBaseModel runs. The
                // other ResBaseModel endpoints below follow the same pattern, so none of them
                // yields a mapped null.
                true -> execute(service.login(body), { it.toResBaseModel() }, ResBaseModel.empty)
                false -> Either.Left(Failure.NetworkFailure)
            }
        }

        override fun socialLogin(body: RequestSocialLoginModel): Either<Failure, ResBaseModel> {
            return when (networkHandler.isNetworkAvailable()) {
                true -> execute(service.socialLogin(body), { it.toResBaseModel() }, ResBaseModel.empty)
                false -> Either.Left(Failure.NetworkFailure)
            }
        }

        override fun socialSignIn(body: RequestSocialLoginModel): Either<Failure, ResBaseModel> {
            return when (networkHandler.isNetworkAvailable()) {
                true -> execute(service.socialSignIn(body), { it.toResBaseModel() }, ResBaseModel.empty)
                false -> Either.Left(Failure.NetworkFailure)
            }
        }

        override fun register(body: RequestRegisterModel): Either<Failure, ResBaseModel> {
            return when (networkHandler.isNetworkAvailable()) {
                true -> execute(service.register(body), { it.toResBaseModel() }, ResBaseModel.empty)
                false -> Either.Left(Failure.NetworkFailure)
            }
        }

        override fun forgetPassword(body: RequestForgetPasswordModel): Either<Failure, ResBaseModel> {
            return when (networkHandler.isNetworkAvailable()) {
                true -> execute(service.forgetPassword(body), { it.toResBaseModel() }, ResBaseModel.empty)
                false -> Either.Left(Failure.NetworkFailure)
            }
        }

        // Non-2xx responses are read from the error body as a ResBaseModel and still passed on as a result
        private fun <T, R> execute(
            call: Call<T>,
            transform: (T) -> R,
            default: T
        ): Either<Failure, R> {
            return try {
                // execute() blocks until the server answers or an I/O error is thrown. Anything
                // thrown from here down, including a failed JSON parse, ends in the catch.
                val response = call.execute()
                // The raw status code decides the branch: 201 takes the body branch, while 404 or
                // 500 take the error-body branch.
                when (response.raw().code() in 200..299) {
                    true -> Either.Right(transform(response.body() ?: default))
                    false -> {
                        val typeFactory = object : TypeToken<ResBaseModel>() {}.type
                        // string() consumes the OkHttp error body, so it can be read only this
                        // once. Gson returns null for an empty body, which then falls back to
                        // default.
                        val model = Gson().fromJson<T>(response.errorBody()!!.string(), typeFactory)
                        Either.Right(transform(model ?: default))
                    }
                }
            } catch (exception: Throwable) {
                // Every throwable, whether from the network or from parsing, collapses to this one
                // Left value, so callers cannot tell the causes apart.
                Either.Left(Failure.NetworkSuccess)
            }
        }
    }
}
