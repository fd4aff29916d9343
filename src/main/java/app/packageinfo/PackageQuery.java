/*
 * Wraps a Context to query the package manager: whether the current binder caller is an instant
 * app, and application or package info for a named package.
 */
package app.packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

public final class PackageQuery {
    public final Context context;

    public PackageQuery(Context context) {
        this.context = context;
    }

    public final boolean isCallingInstantApp() {
        // A call from this app's own uid is answered from the context itself; other callers are
        // looked up by uid, which needs Android O or newer, and an unknown uid or older platform
        // yields false.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        if (PlatformVersion.isAtLeastO()) {
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName != null) {
                return context.getPackageManager().isInstantApp(packageName);
            }

            return false;
        }

        return false;
    }

    public ApplicationInfo getApplicationInfo2(int flag, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flag);
    }

    public PackageInfo getPackageInfo2(int flags, String packageName) {
        try {
            // Any Throwable, including NameNotFoundException, leaves through sneakyThrow unchanged
            // although the method declares no checked exception.
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
