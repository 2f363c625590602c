package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Stand-in for EasyPermissions' PermissionHelper: permission questions about one activity, on the
 * support library's ActivityCompat.
 */
public class PermissionHelper {
    private final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper newInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    /**
     * True when the user has turned one of the permissions down and may still be asked again (the
     * system would show a rationale for it).
     */
    public boolean somePermissionDenied(String... perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}
