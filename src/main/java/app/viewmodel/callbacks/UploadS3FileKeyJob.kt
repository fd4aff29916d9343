package app.viewmodel.callbacks

import app.transfer.S3FileKey

/**
 * Holds no state, so each call just suspends until the helper returns.
 */
class UploadS3FileKeyJob {
    // Resolves the S3 file key for the LT test upload
    suspend operator fun invoke() = S3FileKey.next()
}
