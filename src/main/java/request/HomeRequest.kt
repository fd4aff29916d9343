package request

/** Params of the home screen's requests. */
sealed class HomeRequest {
    /** Asks MultiRequestUseCase for the signed-in user's profile. */
    class LoadHomeRequest : HomeRequest()
}
