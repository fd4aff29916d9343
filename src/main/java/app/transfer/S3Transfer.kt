package app.transfer

import android.content.Context
import app.di.NetworkModule
import com.norvalia.repace.R
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions

/**
 * The app's object store: S3 at the server's address (the server_url setting), path-style
 * (/bucket/key), with the app's upload and download bucket and the keys of the s3_access_key and
 * s3_secret_key settings.
 */
object S3Transfer {
    const val BUCKET = "example-bucket"

    fun s3Client(context: Context): AmazonS3Client =
        AmazonS3Client(BasicAWSCredentials(context.getString(R.string.s3_access_key), context.getString(R.string.s3_secret_key)), Region.getRegion(Regions.AP_NORTHEAST_2)).apply {
            setEndpoint(NetworkModule.serverUrl(context))
            setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        }

    fun transferUtility(context: Context): TransferUtility? =
        TransferUtility.builder()
            .context(context.applicationContext)
            .s3Client(s3Client(context))
            .defaultBucket(BUCKET)
            .build()
}
