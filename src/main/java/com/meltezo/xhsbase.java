/*
 * Connects the host SDK framework to the xhssharesdk share SDK, so that notes with text, images or
 * a video can be shared, and reports the outcome back to a caller. OnCreate keeps the context and
 * registers the app through initSdk, using an app key read from SdkInterface. onInitSdk installs
 * mShareHandler and stores the caller callback that results are forwarded to.
 * shareToXhsWithContent parses a JSON request and builds the static shareMessage through
 * SetShareTxt, ShareMultiImage and ShareVideo before passing it to shareNote. Local file paths are
 * turned into content URIs with the package's ".fileprovider" authority, and read access is
 * granted to the target package.
 */
package com.meltezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.selvenor.base.SDKBase;
import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.selvenor.tool.LogTools;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

//小红书代码对接
public class xhsbase extends SDKBase {
    /**
     * Set only by OnCreate and read only by initSdk, for the package name and for registration.
     */
    private Context tContext;
    /**
     * Receiver of share results, set only in onInitSdk; while it is null, XhsFuncCallBack builds
     * its JSON but delivers nothing.
     */
    static ActionBack mXhsFunc;
    /**
     * Note under construction, shared by the static helpers; shareToXhsWithContent replaces it at
     * the start of each call, and the helpers assume it is non-null.
     */
    private static XhsNote shareMessage;
    /**
     * Stores the context first, because initSdk reads the package name from it.
     */
    @Override
    public void OnCreate(final Context mContext) {
        tContext = mContext;
        initSdk();
    }
    /**
     * Share outcomes reach the caller only after this runs: it installs mShareHandler with the SDK
     * and stores the callback that the handler forwards to; a later call replaces the stored
     * callback.
     */
    public static void onInitSdk(ActionBack mCallBack){
        mXhsFunc=mCallBack;
        XhsShareSdk.setShareCallback(mShareHandler);
    }

    private void initSdk(){
        // Called with the same key name that GetSdkMap reads a few lines below.
        SdkInterface.SetSdkMapData("Xhs_APPKY");
        XhsShareGlobalConfig globalConfig = new XhsShareGlobalConfig();
        globalConfig.setEnableLog(true);//是否开启sdk的调试日志  异常日志
        // Same authority string that getContentUriForFileProvider builds, so both refer to one
        // provider; for example, com.example.app gives com.example.app.fileprovider.
        String FileProviderAuthority=tContext.getPackageName() + ".fileprovider";
        globalConfig.setFileProviderAuthority(FileProviderAuthority);//FileProvider的authority值
        globalConfig.setNeedRegisterReceiverWithOutsideActivity(true);//是否在外部Activity注册接收器
        globalConfig.setClearCacheWhenShareComplete(true);//分享完成后是否清空sdk内部缓存
        String mAPPKY = SdkInterface.GetSdkMap("Xhs_APPKY");// 小红书分享必要申请项 appKey
        // The registration outcome goes to mRegisterHandler, which only logs it; nothing is
        // forwarded to mXhsFunc.
        XhsShareSdk.registerApp(
                tContext,
                mAPPKY,
                globalConfig,
                mRegisterHandler
        );
    }
    private static XhsShareRegisterCallback mRegisterHandler = new XhsShareRegisterCallback() {
        @Override
        public void onSuccess() {
            LogTools.SendLog("xhs ==> onSuccess: 注册成功");
        }

        @Override
        public void onError(int errorCode, String errorMessage, Exception exception) {
            LogTools.SendLog("xhs ==>  onError: 注册失败！errorCode: " + errorCode + " errorMessage: " + errorMessage + " exception: " + exception);
        }
    };

    /**
     * Success is forwarded with code 0 and failure with code 1, each with a JSON payload that
     * carries the session id.
     */
    private static XhsShareCallback mShareHandler = new XhsShareCallback() {
        @Override
        public void onSuccess(String sessionId) {
            LogTools.SendLog("xhs = > onSuccess: 分享成功！！！");
            try {
                JSONObject json = new JSONObject();
                json.put("sessionId", sessionId);
                // The session id travels as a JSON string inside the envelope's SubJson field.
                XhsFuncCallBack("xhsShare", 0, "小红书分享成功", json.toString());
            }  catch (Exception e) {
                LogTools.SendLog("xhs 小红书分享成功过程失败=>" + e.toString());
            }
        }
        @Override
        public void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable) {

        }
        // The failure payload carries both the new error code and the deprecated old one, plus the
        // message; the throwable is only logged.
        @Override
        public void onError2(String sessionId, int newErrorCode, @Deprecated int oldErrorCode, String errorMessage, Throwable throwable) {
            LogTools.SendLog("xhs onError: 分享失败!! " + sessionId + " " + newErrorCode + " " + oldErrorCode + " " + errorMessage + " " + throwable);
            try {
                JSONObject json = new JSONObject();
                json.put("sessionId", sessionId);
                json.put("newErrorCode", newErrorCode);
                json.put("oldErrorCode", oldErrorCode);
                json.put("errorMessage", errorMessage);
                XhsFuncCallBack("xhsShare", 1, "小红书分享失败", json.toString());
            } catch (Exception e) {
                LogTools.SendLog("xhs 分享失败"+e.toString());
            }
        }
    };


    /**
     * 分享信息的函数
     * 调用前需要判断是否支持分享笔记
     * @param SubJosn 分享内容的Json字符串
     */
    public static void shareToXhsWithContent(String SubJosn){
        // Any nonzero check result aborts the share; only 0 counts as supported, and the caller is
        // not notified in that case.
        if(isSupportShareNote() !=0){
            LogTools.SendLog("XhsShare shareToXhsWithContent is no Support Share");
            return;
        }
        try {

            Context mContext = SdkInterface.GetContext();
            // A fresh note on each call, so content from an earlier share does not carry over.
            shareMessage = new XhsNote();
            // Malformed JSON throws here and is caught below, so shareNote is then not called.
            JSONObject shareInfo = new JSONObject(SubJosn);
            // Each helper catches its own errors, so a failure in one still lets the later steps
            // and shareNote run; image and video info may both end up on the note.
            SetShareTxt(shareInfo);//赋值标题和内容
            ShareMultiImage(shareInfo);//分享图片
            ShareVideo(shareInfo);//分享视频
            XhsShareSdk.shareNote(mContext, shareMessage);
        }catch (Exception e){
            LogTools.SendLog("XhsShare shareToXhsWithContent Error"+e);
        }
    }
    private static void SetShareTxt(JSONObject shareInfo){
        try{
            // Missing keys fall back to empty strings.
            String mTitle = shareInfo.has("title") ? shareInfo.getString("title") : "";   //获取分享标题
            String mContent = shareInfo.has("content") ?  shareInfo.getString("content") : "";  //获取分享内容
            shareMessage.setTitle(mTitle);//设置分享标题
            shareMessage.setContent(mContent);  //设置分享内容
        }catch (Exception e){
            LogTools.SendLog("XhsShare SetShareTxt Error"+e);
        }
    }

    /*
    分享图片
    @param shareInfo 分享文件信息
     */
    private static void ShareMultiImage(JSONObject shareInfo){
        try{
            if(shareInfo.has("imageArray")==false)return;//判断是否有包含图片分享参数
            // imageArray is read as a JSON object whose keys are ImgPath1, ImgPath2 and so on, not
            // as a JSON array.
            JSONObject FileJson=shareInfo.getJSONObject("imageArray");//获取图片分享文件路径
            if(FileJson.length()<=0)return;
            // Package that is granted read access to each generated content URI.
            String[] highlightGrantPermissions = new String[]{"com.xingin.xhs"};
            ArrayList<XhsImageResourceBean> list=new ArrayList();
            // Probes ImgPath1 through ImgPathN, where N is the object's key count, so the
            // numbering is expected to start at 1 without gaps; a missing key is skipped.
            for (int i = 1; i <= FileJson.length(); i++) {
                if(FileJson.has("ImgPath"+i)==false)continue;
                String FilePath=FileJson.getString("ImgPath"+i);
                Uri mUri = getContentUriForFileProvider(FilePath, highlightGrantPermissions);
                LogTools.SendLog("XhsShare shareImageXHS xhs--- FilePath="+FilePath+" ,uri:"+mUri);
                // Files that do not exist yield null and are dropped; if none remain, the note
                // gets no image info.
                if(mUri!=null){
                    XhsImageResourceBean bean = new XhsImageResourceBean(mUri);
                    list.add(bean);
                }
            }
            if(list.size()>0){
                XhsImageInfo mImageInfo = new XhsImageInfo(list);
                shareMessage.setImageInfo(mImageInfo);
            }

        }catch (Exception e){
            LogTools.SendLog("XhsShare ShareMultiImage Error"+e);
        }
    }
    /**
     * 分享视频到小红书的函数
     * @param shareInfo 分享文件信息
     */
    private static void ShareVideo(JSONObject shareInfo){
        try{
            String FilePath="";
            if(shareInfo.has("videoPath"))FilePath=shareInfo.getString("videoPath");//获取视频路径
            // A missing or empty videoPath means no video, which is the normal path for an
            // image-only share.
            if(TextUtils.isEmpty(FilePath))return;
            // The activity is used only for its cache directory, where the thumbnail is written.
            Activity mActivity= SdkInterface.GetActivity();
            if(mActivity==null){
                LogTools.SendLog("XhsShare ShareVideo Activity is null");
                return;
            }
            //判断视频分享
            String[] highlightGrantPermissions = new String[]{"com.xingin.xhs"};
            Uri mUri = getContentUriForFileProvider(FilePath, highlightGrantPermissions);
            LogTools.SendLog("XhsShare ShareVideo xhs--- FilePath="+FilePath+" ,uri:"+mUri);
            // Percentage 0 takes the frame closest to the start of the video.
            Bitmap bitmap = getThumbnailFromVideo(FilePath, 0);
            if(bitmap==null){
                LogTools.SendLog("XhsShare shareVideoXHS Failed to get video thumbnail");
                return;
            }

            // The thumbnail goes to cacheDir/cameraShooting/tempFileForShare.png; the fixed name
            // means each share overwrites the previous one, and the FileProvider paths must cover
            // this location or building its URI throws.
            File mDir = new File(mActivity.getCacheDir().getAbsolutePath(),"cameraShooting");
            if(!mDir.exists()){
                mDir.mkdirs();
            }
            File mThumbnailFile = new File(mDir, "tempFileForShare.png");
            FileOutputStream out = new FileOutputStream(mThumbnailFile);//需要指定一个文件输出流。
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The stream is closed before the URI is created, so the file is fully written when it
            // is shared.
            out.close(); // 关闭文件输出流

            Uri thumbnailUri = getContentUriForFileProvider(mThumbnailFile.getAbsolutePath(), highlightGrantPermissions);
            // Video and thumbnail are paired into one video info, set alongside any image info
            // already on the note.
            XhsVideoResourceBean videoBean = new XhsVideoResourceBean(mUri);
            XhsImageResourceBean thumbnailImageBean = new XhsImageResourceBean(thumbnailUri);
            XhsVideoInfo videoInfo = new XhsVideoInfo(videoBean, thumbnailImageBean);
            shareMessage.setVideoInfo(videoInfo);//分享视频
        }catch (Exception e){
            LogTools.SendLog("XhsShare ShareVideo Error"+e);
        }
    }
    /**
     * 根据给定的文件路径和应用上下文，获取Uri。如果当前系统版本大于等于Android 7.0（API级别24），
     * 则使用FileProvider生成Uri；否则，直接使用Uri.fromFile生成Uri。
     *
     * @param filePath 文件路径
     * @param highlightGrantPermissions 需要授予权限的包名列表
     * @return 文件的Uri
     */
    public static Uri getContentUriForFileProvider(String filePath, String[] highlightGrantPermissions) {
        // Delegates using the context held by SdkInterface.
        return getContentUriForFileProvider(filePath, highlightGrantPermissions, SdkInterface.GetContext());
    }
    /**
     * 根据给定的文件路径和应用上下文，获取Uri。如果当前系统版本大于等于Android 7.0（API级别24），
     * 则使用FileProvider生成Uri；否则，直接使用Uri.fromFile生成Uri。
     *
     * @param filePath 文件路径
     * @param highlightGrantPermissions 需要授予权限的包名列表
     * @param mContext 应用上下文
     * @return 文件的Uri
     */
    public static Uri getContentUriForFileProvider(String filePath, String[] highlightGrantPermissions, Context mContext) {
        File file = new File(filePath);
        Uri mUri = null;
        // A nonexistent file returns null without touching the provider; ShareMultiImage relies on
        // this to skip entries.
        if (!file.exists()) {
            return mUri;
        }
        // From Android 7.0, file URIs cannot be passed to other apps, so a content URI is built
        // under the authority that initSdk configured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android7.0 以上 使用FileProvider生成Uri
            mUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            // Grants read access only; a null list skips granting entirely.
            if (highlightGrantPermissions != null) {
                for (String packageName : highlightGrantPermissions) {
                    mContext.grantUriPermission(packageName, mUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
        } else {
            // Older versions use a plain file URI and grant nothing.
            mUri = Uri.fromFile(file);
        }
        return mUri;
    }
    /**
     * 获取视频的缩略图。
     *
     * @param videoPath 视频的路径。
     * @param percentage 缩略图在视频中的位置百分比。
     * @return 获取的缩略图。如果视频中无法获取到缩略图，则返回null。
     */
    public static Bitmap getThumbnailFromVideo(String videoPath, int percentage) throws IOException {
        // Released in finally whether or not a frame is found.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // 设置视频的路径
            mediaMetadataRetriever.setDataSource(videoPath);
            long duration = 0;
            String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取时长
            if (durationText != null) {
                duration = Long.parseLong(durationText);
            }
            // Duration is in milliseconds but getFrameAtTime takes microseconds, hence the factor
            // of 1000; for example, 8000 ms at 50 gives 4000 ms, which is 4,000,000 µs. If no
            // duration is available, the time stays 0.
            long specificTime = (long) ((duration / 100F) * percentage) * 1000L;
            // 获取指定时间的帧作为缩略图
            return mediaMetadataRetriever.getFrameAtTime(specificTime, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            // Any failure, including an unreadable path, is logged and null is returned instead of
            // throwing.
            LogTools.SendLog("XhsShare Error getting video thumbnail"+e);
        } finally {
            // 释放资源
            mediaMetadataRetriever.release();
        }
        return null;
    }
    /**
     * 转向小红书，打开指定的URL。
     *
     * @param url 要打开的URL地址。
     */
    public static void openUrlInXhs(String url){
        Context mContext=SdkInterface.GetContext();
        XhsShareSdk.openUrlInXhs(mContext,url);
    }
    /**
     * 获取小红书安装包的包名。
     *
     * @return 小红书安装包的包名。
     */
    public static String getXhsPackageName(){
        String  getPackageName=XhsShareSdkTools.getXhsPackageName();
        return getPackageName;
    }
    /**
     * 检查是否安装了小红书应用。
     *
     * @return 如果安装了小红书应用，则返回true；否则返回false。
     */
    public static boolean isXhsInstalled(){
        Context mContext=SdkInterface.GetContext();
        boolean result=XhsShareSdkTools.isXhsInstalled(mContext);
        return result;
    }
    /*
    是否支持分享（客户端是否支持或者调起小红书的接口是否支持）
     */
    public static int isSupportShareNote(){
        Context mContext=SdkInterface.GetContext();
       // Returns the check's raw result code; shareToXhsWithContent treats 0 as supported.
       return  XhsShareSdkTools.isSupportShareNote(mContext).checkResultCode;
    }
    /**
     * 向调用方传递回调信息。
     *
     * @param FuncName 函数名称。
     * @param ErrorCode 返回码。
     * @param ErrorMsg 提示信息。
     * @param SubJson 结果JSON字符串，不作约束。
     */
    private static void XhsFuncCallBack(String FuncName, int ErrorCode, String ErrorMsg,String SubJson) {
        try {
            // The envelope always has FuncName, ErrorCode, ErrorMsg and SubJson, with SubJson
            // holding the payload as a string rather than as a nested object.
            JSONObject callBack = new JSONObject();
            callBack.put("FuncName", FuncName);
            callBack.put("ErrorCode", ErrorCode);
            callBack.put("ErrorMsg", ErrorMsg);
            callBack.put("SubJson", SubJson);
            // Without a callback from onInitSdk, the result is dropped silently.
            if (mXhsFunc != null) {
                mXhsFunc.JosnCallback(callBack);
            }
        }catch (Exception e){
            LogTools.SendLog("xhs 回调参数报错 GetAccessToken error"+e.toString());
        }
    }

}
