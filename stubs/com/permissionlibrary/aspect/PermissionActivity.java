// Stand-in for the permission library's request activity: a small activity of its own asks the
// system for the permissions and reports granted, denied, or denied and not to be asked again.
package com.permissionlibrary.aspect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.permissionlibrary.interfaces.IPermissionCallback;
import com.permissionlibrary.utils.PermissionUtil;

public class PermissionActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static IPermissionCallback pendingCallback;

    /**
     * Granted permissions are reported at once; otherwise this activity is started to ask.
     */
    public static void startActivity(Context context, String[] permissions, int requestCode, IPermissionCallback callback) {
        if (PermissionUtil.hasSelfPermissions(context, permissions)) {
            callback.granted(requestCode);
            return;
        }
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ActivityCompat.requestPermissions(this, intent.getStringArrayExtra(EXTRA_PERMISSIONS),
                intent.getIntExtra(EXTRA_REQUEST_CODE, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IPermissionCallback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback == null) {
            return;
        }
        boolean forever = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    callback.denied(requestCode);
                    return;
                }
                forever = true;
            }
        }
        if (forever) {
            callback.deniedForever(requestCode);
        } else {
            callback.granted(requestCode);
        }
    }
}
