package app.profilesetting

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

/**
 * 외부 저장소 쓰기 권한 확인 후 수행.
 * 권한이 없을 경우, 권한 요청.
 * 권한이 있을 경우 바로 진행.
 */
class CheckStoragePermissionAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1 identifies this request when the result returns to the activity's
            // permission callback.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            // Permission is already granted, so proceed without prompting.
            com.github.dhaval2404.imagepicker.ImagePicker.with(activity).start()
        }
    }
}
