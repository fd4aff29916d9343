package app.viewmodel.callbacks

/**
 * Holds no state, so each call just suspends until the helper returns.
 */
class UploadS3FileKeyJob {
    // Resolves the S3 file key for the LT test upload
    suspend operator fun invoke() = kotlin.jvm.internal.j_2.n()
}
