// Stand-in for the ad SDK (an ad service; no network here): the account system the player signed in with.
package com.qq.e.comm.constants;

public enum LoginType {
    Unknow, WeiXin, QQ
}
