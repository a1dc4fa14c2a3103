/*
 * Holds shared integer request codes for photo picking and permission requests.
 */
package com.belbevo.xp.tools;

public class PlatformConf {

    // 选照片的requestCode
    public final static int PHOTOZOOM = 101;
    // 动态权限请求
    public final static int Permission = 1000;
}
