/*
 * String names shared with the Unity side: the handler object and method that
 * SdkInterface.SendMessageToUnity targets, per-feature callback names, and key names.
 */
package com.selvenor.tool;

public class InterfaceDefine {

    public final static String CallBackFuntionName = "OnSDKCallBack";       //回调名称
    public final static String CallBackObjectName = "SDKMsgHandler";        //回调对象

    public final static String FunctionName_OnLogin= "OnLoginCallBack";     //登陆回调名称
    public final static String FunctionName_OnPay = "OnPayCallBack";        //支付回调名称
    public final static String FunctionName_OnLogout = "OnLogoutCallBack";  //登出回调名称
    public final static String FunctionName_OnRealName = "OnRealNameCallBack";  //实名制回调名称


    public  final static  String EventFuncName = "EventFuncName";           //事件的key



    //函数定义
    public  final static  String ParameterName_IsSuccess =  "IsSuccess";    //函数成功Key
}
