/*
 * Wraps a permission library for callers that pass permissions as one comma-separated string.
 * CheckPermission opens a request screen and reports the outcome asynchronously through
 * ActionBack: "1" means granted, "2" means denied, and "3" means denied forever or failed to
 * start. CheckHasSelfPermissions answers synchronously, returning "0" when the library reports the
 * permissions as held and "1" otherwise.
 */
package com.belbevo.xp.permission;

import android.content.Context;

import com.selvenor.defind.ActionBack;
import com.selvenor.tool.LogTools;
import com.belbevo.xp.tools.PlatformConf;
import com.permissionlibrary.aspect.PermissionActivity;
import com.permissionlibrary.interfaces.IPermissionCallback;
import com.permissionlibrary.utils.PermissionUtil;

public class AndroidPermission {

    /**
     * open permission setting page and req permission checked
     */
    public static void CheckPermission(Context activity, String permissionsVal, final ActionBack pInterface) {
        try {
            LogTools.Log("CheckPermission permissionsVal===>" + permissionsVal);
            // split(",") does not trim, so "a, b" yields " b" with a leading space. A null
            // permissionsVal throws NullPointerException, which lands in the catch below.
            PermissionActivity.startActivity(activity,
                    permissionsVal.split(","),
                    PlatformConf.Permission,
                    new IPermissionCallback() {

                        @Override
                        public void granted(int requestCode) {
                            LogTools.Log("CheckPermission PermissionReq==granted==>1");
                            pInterface.Callback("1");
                        }

                        @Override
                        public void denied(int requestCode) {
                            LogTools.Log("CheckPermission PermissionReq==denied==>2");
                            pInterface.Callback("2");
                        }

                        @Override
                        public void deniedForever(int requestCode) {
                            LogTools.Log("CheckPermission PermissionReq==deniedForever==>3");
                            pInterface.Callback("3");
                        }
                    });

        } catch (Exception exception) {
            exception.printStackTrace();
            LogTools.Log("Exception CheckPermission PermissionReq==denied==>3");
            // Any exception while starting the request is reported as "3", the same code as
            // deniedForever, so the caller cannot tell the two apart.
            pInterface.Callback("3");
        }
    }


    /**
     * check permission is has checked only true
     */
    public static String CheckHasSelfPermissions(Context activity, String permissionsVal) {

        try {
            LogTools.Log("CheckHasSelfPermissions permissionsVal===>" + permissionsVal);
            //check permission is has checked
            if (PermissionUtil.hasSelfPermissions(activity,
                    permissionsVal.split(","))) {
                return "0";
            }

        } catch (Exception Exception) {

        }
        //un has checked
        return "1";
    }
}
