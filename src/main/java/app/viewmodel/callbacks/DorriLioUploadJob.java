/*
 * Uploads test data to S3 under objectKey using the result view model's s3Client. When the file
 * exists it is sent as is; otherwise a small in-memory body is sent with headers set by hand.
 * Either branch returns the PutObjectResult. The job returns null when the client is null, so a
 * skipped upload also yields null to the caller.
 */
package app.viewmodel.callbacks;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.util.StringUtils;
import com.amazonaws.util.ValidationUtils;
import com.norvalia.repace.viewModel.DorriLioResultViewModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import app.transfer.S3Transfer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.DorriLioResultViewModel$uploadDorriLioToS3$2", f = "DorriLioResultViewModel.kt", l = {}, m = "invokeSuspend")
public final class DorriLioUploadJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    // May be null; a null file or a file that does not exist on disk selects the in-memory upload.
    public final File file;
    public final DorriLioResultViewModel model;
    public final String objectKey;

    public DorriLioUploadJob(File file, DorriLioResultViewModel dorriLioResultViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.model = dorriLioResultViewModel;
        this.objectKey = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DorriLioUploadJob(this.file, this.model, this.objectKey, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
        return ((DorriLioUploadJob) (Object) create((Object) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File file = this.file;
        if (file != null && file.exists()) {
            // The client is read from the view model at run time. When it is null nothing is
            // uploaded and the body falls through to return null.
            AmazonS3Client s3Client = this.model.s3Client;
            if (s3Client != null) {
                PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket", this.objectKey, this.file);
                // An empty ObjectMetadata is attached, so no custom headers go with the file
                // upload.
                putObjectRequest.setMetadata(new ObjectMetadata());
                PutObjectResult putResult = s3Client.putObject(putObjectRequest);
                return putResult;
            }
        } else {
            // Without a file, an empty JSON array is uploaded under the key.
            AmazonS3Client s3Client = this.model.s3Client;
            if (s3Client != null) {
                String str = this.objectKey;
                // A null key throws here, before the request is built.
                ValidationUtils.assertParameterNotNull(str, "Object key must be provided");
                // "[]" encodes to two UTF-8 bytes.
                byte[] bytes = "[]".getBytes(StringUtils.UTF8);
                InputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setHeader("Content-Type", "text/plain");
                // A stream carries no length of its own, so Content-Length is set from the array,
                // here 2.
                metadata.setHeader("Content-Length", (long) bytes.length);
                PutObjectResult putResult = s3Client.putObject(new PutObjectRequest(S3Transfer.BUCKET, str, byteArrayInputStream, metadata));
                return putResult;
            }
        }
        // Reached only when s3Client is null.
        return null;
    }
}
