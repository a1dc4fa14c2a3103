// Stand-in for the permission library's callback: how a permission request ended.
package com.permissionlibrary.interfaces;

public interface IPermissionCallback {
    void granted(int requestCode);

    void denied(int requestCode);

    void deniedForever(int requestCode);
}
