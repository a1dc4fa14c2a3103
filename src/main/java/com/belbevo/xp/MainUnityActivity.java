/*
 * Hosts the Unity player and forwards each lifecycle, new-intent, activity-result and permission
 * callback to the SDK singleton, wrapping each one in a try/catch that reports the exception
 * through LogTools.SendError instead of letting it escape. onCreate stores this activity in the
 * static instance field, initialises the SDK with it and starts the screenshot observer, which
 * onDestroy stops and the two screenshot setters reconfigure. Most other public methods return
 * strings, using "0"/"1" flags or decimal text, and swallow exceptions so a failure yields a
 * default value. Media picking and permission requests are handed to AndroidAlbum and
 * AndroidPermission, which answer later through an ActionBack callback.
 */
package com.belbevo.xp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;

import androidx.core.content.FileProvider;

import com.selvenor.activity.SDKUnityActivty;
import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.selvenor.tool.LogTools;
import com.belbevo.xp.album.AndroidAlbum;
import com.belbevo.xp.album.GalleryUtils;
import com.belbevo.xp.permission.AndroidPermission;
import com.belbevo.xp.screenshot.ScreenshotObserver;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import notchtools.geek.com.notchtools.NotchTools;

import org.json.JSONException;
import org.json.JSONObject;

//继承UnityPlayerActivity
public class MainUnityActivity extends UnityPlayerActivity {
    /**
     * Assigned in onCreate and passed to the permission helpers; it is null until onCreate has
     * run, and being static it outlives the activity that set it.
     */
    public static Context instance;// 返回一个进程的上下文句柄
    /**
     * Created and started in onCreate and stopped in onDestroy; SetOpenScreenshot and
     * SetCloseScreenshot use it, so they rely on onCreate having got this far.
     */
    private ScreenshotObserver screenshotObserver;
    static {
        // Runs once when the class is loaded, before any instance exists, so the class is
        // registered before onCreate calls appInit.
        loadPluginByStatic("com.bugly.buglybase");
    }
    /**
     * Looks the class up by its fully qualified name and hands the Class object to
     * registerUnityActivityInit; if the class is not on the classpath, Class.forName throws and
     * only the stack trace is printed, so startup continues without it.
     */
    protected static void loadPluginByStatic(String packageName)
    {
        try
        {
            Class<?> cls = Class.forName(packageName);
            SDKUnityActivty.getInstance().registerUnityActivityInit(cls);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //重载onCreate方法
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            // super.onCreate runs first so the activity is set up before it is published in
            // instance and handed to the SDK.
            super.onCreate(bundle);
            instance = this;
            SDKUnityActivty.getInstance().appInit(instance);
            // Reached only if SDK init did not throw; an exception above skips this and leaves the
            // field null.
            screenshotObserver = new ScreenshotObserver(this);
            screenshotObserver.startWatching();
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onCreate Error:" + ex.toString(),ex);
        }
    }
    @Override
    protected void onStart() {
        // Each lifecycle override calls super first and then the matching SDK hook; an exception
        // from either is logged and not rethrown.
        try {
            super.onStart();
            SDKUnityActivty.getInstance().onStart();
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onStart Error:" + ex.toString(),ex);
        }
    }
    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            SDKUnityActivty.getInstance().onRestart();
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onRestart Error:" + ex.toString(),ex);
        }
    }
    @Override
    protected void onStop() {
        try {
            super.onStop();
            SDKUnityActivty.getInstance().onStop();
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onStop Error:" + ex.toString(),ex);
        }
    }
    @Override
    protected void onPause() {
        try {
            super.onPause();
            SDKUnityActivty.getInstance().onPause();
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onPause Error:" + ex.toString(),ex);
        }
    }
    @Override
    protected void onResume() {
        try {
            super.onResume();
            SDKUnityActivty.getInstance().onResume();
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onResume Error:" + ex.toString(),ex);
        }
    }
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            SDKUnityActivty.getInstance().onDestroy();

            // Stop Observer
            screenshotObserver.stopWatching();
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onDestroy Error:" + ex.toString(),ex);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            SDKUnityActivty.getInstance().onNewIntent(intent);
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onNewIntent Error:" + ex.toString(),ex);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Passed on unfiltered, so the SDK sees results for every request code, including the
            // picker's.
            SDKUnityActivty.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onActivityResult Error:" + ex.toString(),ex);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            SDKUnityActivty.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception ex) {
            LogTools.SendError("MainUnityActivity onRequestPermissionsResult Error:" + ex.toString(),ex);
        }
    }

    /**
     * Returns "1" when the notch library detects a notch on the window of the SDK's current
     * activity, else "0"; any exception also gives "0".
     */
    public String DeviceNotch(){
        String hasNotch = "0";
        try{
            boolean isnotch = NotchTools.getFullScreenTools().isNotchScreen(SdkInterface.GetActivity().getWindow());
            if(isnotch){
                hasNotch = "1";
            }
        }
        catch(Exception ex){
        }
        return hasNotch;
    }

    /**
     * Returns the notch height as decimal text; on any exception it returns "0", which cannot be
     * told apart from a real height of zero.
     */
    public String NotchHeight(){
        try{
            int hight = NotchTools.getFullScreenTools().getNotchHeight(SdkInterface.GetActivity());
            return String.valueOf(hight);
        }
        catch(Exception ex){
        }
        return "0";
    }

    public String GetBirthday(){
        return "0";
    }

    public void ExitGame(){
        try{
            // Exceptions from the SDK's exit call are swallowed, so a failed exit gives the caller
            // no sign.
            SdkInterface.ExitGame();
        }
        catch (Exception ex){

        }
    }

    public String GetDeviceId(){
        return "";
    }
    /**
     * Expects JSON such as {"filepath":"a.png","fileName":"a.png"}; the key here is lowercase
     * "filepath" while LoadImageAtPath reads "filePath". Bad JSON or a missing key throws and is
     * ignored.
     */
    public void savePhoto(String fileNa) {
        try {
            JSONObject jo = new JSONObject(fileNa);
            String filePath = jo.getString("filepath");
            String fileName = jo.getString("fileName");
            AndroidAlbum.savePhoto(filePath, fileName);
        } catch (Exception ex) {
        }
    }

    public void openPhoto() {
        try {
            AndroidAlbum.openAlbumPhoto();
        } catch (Exception ex) {
        }
    }

    /**
     * The six picker methods differ only in the multiple-selection flag and MIME type they pass
     * on; the chosen path reaches tInterface asynchronously from AndroidAlbum, not as a return
     * value.
     */
    public void OnTakePhotoImage(ActionBack tInterface) {
        AndroidAlbum.GetPhotoImagePath(false, "image/*", tInterface);
    }

    public void OnTakePhotoVideo(ActionBack tInterface) {
        AndroidAlbum.GetPhotoImagePath(false, "video/*", tInterface);
    }

    public void OnTakePhotoFile(String filetype, ActionBack tInterface) {
        AndroidAlbum.GetPhotoImagePath(false, filetype, tInterface);
    }

    public void OnMultipleAlbumImage(ActionBack tInterface) {
        AndroidAlbum.GetPhotoImagePath(true, "image/*", tInterface);
    }

    public void OnMultipleAlbumVideo(ActionBack tInterface) {
        AndroidAlbum.GetPhotoImagePath(true, "video/*", tInterface);
    }

    public void OnMultipleAlbumFiles(String filetype, ActionBack tInterface) {
        AndroidAlbum.GetPhotoImagePath(true, filetype, tInterface);
    }

    /**
     * Expects {"filePath":...,"tempfilePath":...,"maxsize":"1024"} where maxsize is text that must
     * parse as an int; bad JSON, a missing key, a non-numeric maxsize or an exception in
     * GalleryUtils all return "".
     */
    public String LoadImageAtPath(String param) {
        try {
            JSONObject jo = new JSONObject(param);
            String filePath = jo.getString("filePath");
            String key = jo.getString("tempfilePath");
            String maxsize = jo.getString("maxsize");
            return GalleryUtils.LoadImageAtPath(SdkInterface.GetContext(), filePath, key, Integer.parseInt(maxsize));
        } catch (Exception ex) {
        }
        return "";
    }

    public void restartApp() {
        Context context = SdkInterface.GetContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task with the
        // old activities cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The process is ended right after the launch is requested, so the relaunched app starts a
        // new process with fresh static state; System.exit follows as a second way to end it.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Returns "1" if the check throws; otherwise whatever string AndroidPermission produces.
     */
    public String CheckHasSelfPermissions(String permission){
        String result = "1";
        try {
            result = AndroidPermission.CheckHasSelfPermissions(instance,permission);
        }catch (Exception ex){
        }
        return result;
    }

    /**
     * The outcome is delivered to tInterface by AndroidPermission; if the call throws, the
     * exception is swallowed and nothing here calls tInterface.
     */
    public void CheckPermission(final String permission,ActionBack tInterface){
        try {
            AndroidPermission.CheckPermission(instance,permission,tInterface);
        }catch (Exception ex){
        }
    }

    /**
     * Reads two JVM system properties set outside this class; an unset property is null, and
     * org.json's put with a null value removes the key, so the result can be "{}". A JSONException
     * returns "".
     */
    public String GetGameMatrix(){
        String userLoc = System.getProperty("javaprop.gamematrix.user_loc");
        String userIp  = System.getProperty("javaprop.gamematrix.user_ip");
        String ret = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userLoc", userLoc);
            jsonObject.put("userIp", userIp);
            ret = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Makes the package readable, not writable, by others (the installer reads it) and waits for
     * chmod to end. Failure to run chmod is only printed; installApk goes on either way.
     */
    private static void setPermission(String path){

        Runtime runtime = Runtime.getRuntime();

        try {

            // Pass the path as a single argument so it is never split or read as options
            java.lang.Process chmod = runtime.exec(new String[]{"chmod", "644", path});
            chmod.waitFor();
            chmod.destroy();

        } catch (IOException | InterruptedException e) {

            e.printStackTrace();

        }

    }
    //安装apk
    public void  installApk(String filePath){
        // Opens the system package installer for the file; whether the install succeeds is not
        // reported back.
        LogTools.SendLog("installApk path:"+filePath);
        setPermission(filePath);
        File file = new File(filePath);

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);

        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Context context = SdkInterface.GetContext();

        Uri auth = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogTools.SendLog("===installApk Build===");
            auth = FileProvider.getUriForFile(
                    Objects.requireNonNull(context),
                    context.getPackageName() + ".fileprovider",
                     file);
            // Grant temporary read permission to the content URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            LogTools.SendLog("===installApk Build 2===");
            auth = Uri.fromFile(file);
        }
        try{
            LogTools.SendLog("===installApk startActivity===");
            intent.setDataAndType(auth, "application/vnd.android.package-archive");
            // Exceptions here, such as no activity handling the intent, are printed and swallowed.
            context.startActivity(intent);

        }catch (Exception ex){

            ex.printStackTrace();
        }
    }

    /**
     * Returns free space on the data partition in whole megabytes, rounded down: 5,368,709,120
     * available bytes gives 5368709120 / 1048576 = "5120". On any error it returns "1024", the
     * starting value.
     */
    public String GetFreeDiskSpace(){
        long freespace = 1024;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            freespace = stat.getAvailableBytes()/1048576L;
        }catch (Throwable ex){
            LogTools.SendLog("===GetFreeDiskSpace error===" + ex.getLocalizedMessage());
        }

        return String.valueOf(freespace);
    }

    /**
     * Null or empty delaytime means 0 seconds; non-numeric text makes parseInt throw
     * NumberFormatException out of this method, since nothing here catches it.
     */
    public void SetOpenScreenshot(String delaytime){
        int seconds = 0;
        if (delaytime != null && delaytime.length()!= 0) {
            seconds = Integer.parseInt(delaytime);
        }
        screenshotObserver.SetOpenScreenshot(true,seconds);
    }
    public void SetCloseScreenshot(){
        screenshotObserver.SetOpenScreenshot(false,0);
    }
}
