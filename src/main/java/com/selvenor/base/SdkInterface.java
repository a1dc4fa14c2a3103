/*
 * Static hub between the Android side and Unity. It stores the application context, routes
 * activity results to one-shot callbacks keyed by request code, sends messages to Unity, and keeps
 * a string map of configuration values. Values for that map come from a Config JSON asset, then a
 * SdkManifest properties asset. Both assets are loaded lazily through the context given to Onit,
 * so Onit must run before any lookup.
 */
package com.selvenor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selvenor.tool.ActResultRequest;
import com.selvenor.tool.InterfaceDefine;
import com.selvenor.tool.LogTools;
import com.selvenor.tool.PropertieTool;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInterface {

    public static ActResultRequest actResultRequest;
    /**
     * Pending activity-result callbacks by request code; each entry is removed when its result
     * arrives.
     */
    private static SparseArray<ActResultRequest.Callback> sCallbacks = new SparseArray<ActResultRequest.Callback>();
    /**
     * The first value added for a key is kept, and later adds for the same key are only logged.
     */
    private static HashMap<String, String> SdkMap = new HashMap<>();

    static Properties  SdkManifest;
    static JSONObject JsonObj;
    static Context AppContext;

    public static void Onit(Context context){
        AppContext = context;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){

        LogTools.SendLog("SdkInterface onActivityResult requestCode "+requestCode +" resultCode: "+resultCode);
        // The entry is removed before the callback runs, so each registration fires at most once
        // and the callback may re-register the same code.
        ActResultRequest.Callback callback = sCallbacks.get(requestCode);
        sCallbacks.remove(requestCode);
        if(null != callback)
            callback.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registering an id that is already pending replaces the earlier callback.
     */
    public static void SetActivityCallBack(int requestId, ActResultRequest.Callback callback) {
        sCallbacks.put(requestId, callback);
    }

    public static void InitActResultRequest(){

        class StartThread implements Runnable {
            @Override
            public void run() {
                // Built on the UI thread, so actResultRequest stays null until this runnable has
                // run.
                actResultRequest = new ActResultRequest(UnityPlayer.currentActivity);
            }
        }
        UnityPlayer.currentActivity.runOnUiThread(new StartThread());
    }

    public static void SendMessageToUnity(String content){
        LogTools.Log("SendMessageToUnity content=="+content);
        // Delivered to the handler object and method named in InterfaceDefine.
        UnityPlayer.UnitySendMessage(InterfaceDefine.CallBackObjectName, InterfaceDefine.CallBackFuntionName, content);
    }


    public static void SendMessageToUnity(JSONObject jsonObject) {
        SendMessageToUnity(jsonObject.toString());
    }

    public static void ClearSdkMap(){
        SdkMap.clear();
    }

    public static void AddSdkMap(String key , String val){

        if(SdkMap.containsKey(key)){
            LogTools.Log("AddSdkMap Repeat Add =key=>"+key+"  Val=>"+val);
        }
        else{
            SdkMap.put(key , val);
        }
    }

    public static void DelSdkMap(String key){
        SdkMap.remove(key);
    }

    /**
     * Returns an empty string for a missing key; SetSdkMapData never stores empty values, so empty
     * means not set through it.
     */
    public static String GetSdkMap(String key){

        if(SdkMap.containsKey(key)){
            return SdkMap.get(key);
        }
        return "";
    }


    /**
     * The Config JSON asset is checked first, and the SdkManifest properties file only when the
     * JSON lookup gives an empty value; an empty value is not stored.
     */
    public static void SetSdkMapData(String key){

        String val = getSdkJsonObjectData(key);
        if(TextUtils.isEmpty(val)){
            val = getSdkManifestData(key);
        }

        if(!TextUtils.isEmpty(val)){
            AddSdkMap(key,val);
        }
    }

    /**
     * 删除 List 中重复元素，保持顺序
     */
    public static List removeDuplicateWithOrder(List list) {
        // HashSet.add returns false for an element already seen, so only first occurrences
        // survive: [A, B, A, C] becomes [A, B, C]. Equality follows equals and hashCode.
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }

        return newList;
    }




    public static String getSdkManifestData(String key) {

        try {
            // Cached after the first successful load; if the asset is absent it stays null and is
            // retried on the next call.
            if(SdkManifest == null)
                SdkManifest = PropertieTool.getProperties(AppContext,"SdkManifest");
            if(SdkManifest != null)
            {
                // A missing key gives an empty string through the default argument.
                return SdkManifest.getProperty(key, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    public static String getSdkJsonObjectData(String key) {
        try {
            if(JsonObj == null)
            {
                String result =  PropertieTool.getJson(AppContext, "Config");
                if(result != ""){
                    JsonObj  = new JSONObject(result);
                }
            }

            if(JsonObj != null){
                // getString throws JSONException for a missing key, which is caught below and
                // turned into an empty string.
                return JsonObj.getString(key);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Taken from the current Unity activity, unlike GetAppContext, which returns the context
     * passed to Onit.
     */
    public static Context GetContext(){
       return UnityPlayer.currentActivity.getApplicationContext();
    }

    public static Context GetAppContext(){
        return AppContext;
    }

    public static Activity GetActivity(){
        return UnityPlayer.currentActivity;
    }

    /**
     * Finishes the activity, then ends the process, so nothing after this call runs.
     */
    public static void ExitGame() {
        SdkInterface.GetActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
