package app.di

import android.content.Context
import api.ApiClient
import api.AuthRequestUseCase
import api.MultiRequestUseCase
import api.NicknameSearchUseCase
import api.RepositoryRequestTask
import app.base.NetworkHandler
import app.data.remote.AuthApi
import app.data.remote.ExerciseRepository
import com.norvalia.repace.R
import database.AppPreferences
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import usecase.NoticesRepository

/**
 * Builds the network objects once from the application context: OkHttp, Retrofit, ApiClient,
 * the repositories and the use cases. Type codes: RepositoryRequestTask and AuthRequestUseCase.
 */
class NetworkModule(context: Context) {

    private val appContext: Context = context.applicationContext

    val baseUrl: String = serverUrl(appContext)

    val networkHandler = NetworkHandler(appContext)

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(AuthHeaderInterceptor())
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val apiClient: ApiClient = retrofit.create(ApiClient::class.java)

    val authApi: AuthApi = AuthApi.AuthApiImpl(networkHandler, apiClient)

    val exerciseRepository = ExerciseRepository(networkHandler, apiClient)

    /** Serves every param class it knows, so one instance is shared. */
    val multiRequestUseCase = MultiRequestUseCase(exerciseRepository)

    val noticesRepository = NoticesRepository(exerciseRepository)

    val nicknameSearchUseCase = NicknameSearchUseCase(exerciseRepository)

    /** A new task for one of RepositoryRequestTask's type codes. */
    internal fun repositoryTask(type: Int) = RepositoryRequestTask(exerciseRepository, type)

    /** A new task for one of AuthRequestUseCase's type codes. */
    fun authRequestUseCase(type: Int) = AuthRequestUseCase(authApi, type)

    /** Adds "Authorization: Bearer <token>" while a token is stored. */
    private class AuthHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val token = AppPreferences.getToken()
            val request = if (token.isEmpty()) {
                chain.request()
            } else {
                chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            }
            return chain.proceed(request)
        }
    }

    companion object {
        /** Overrides the server_url resource when set, e.g. to point at a test server. */
        const val SERVER_URL_PROPERTY = "repace.server.url"

        /** The server's base URL, always ending in "/". */
        @JvmStatic
        fun serverUrl(context: Context): String {
            val url = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.server_url)
            return if (url.endsWith("/")) url else "$url/"
        }
    }
}
