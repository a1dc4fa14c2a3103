/*
 * Opens the system gallery, saves images into it and runs content pickers, turning picked content
 * URIs into file paths through GalleryUtils. GetPhotoImagePath stores the mode and callback in
 * static fields, registers actResultRequestCallBack with the SDK for request code
 * PlatformConf.PHOTOZOOM and starts an ACTION_GET_CONTENT picker on the UI thread. When the result
 * comes back, the callback resolves each URI with getPathFromURI and passes a single string to the
 * stored ActionBack: several paths are joined with "|", and a cancelled or empty pick yields "".
 */
package com.belbevo.xp.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.selvenor.tool.ActResultRequest;
import com.belbevo.xp.tools.PlatformConf;

import java.io.File;
import java.io.FileInputStream;

/**
 * Only one pick can be pending: each GetPhotoImagePath call overwrites selectMultiple, tInterface
 * and unityResult, which are read when the result for request PlatformConf.PHOTOZOOM arrives.
 */
public class AndroidAlbum {
    static ActionBack tInterface;
    /**
     * Built up by the result callback; reset to "" at the start of each pick so paths from an
     * earlier pick are not appended to.
     */
    static String unityResult = "";
    static final String IMAGE_UNSPECIFIED = "image/*";
    static final String IMAGE_UNSPECIFIED2 = "video/*";
    static final String IMAGE_UNSPECIFIED3 = "audio/*";

    /**
     * Read inside the UI-thread runnable and again in the result callback, so both see the value
     * set by the latest call.
     */
    static boolean selectMultiple;

    /**
     * The copy runs on the UI thread; exceptions there or while getting the activity are
     * swallowed, so the caller gets no sign of failure.
     */
    public static void savePhoto(final String filePath, final String fileName) {
        try {
            final Context mContext = SdkInterface.GetContext();
            SdkInterface.GetActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        GalleryUtils.SaveIamgeToGallery(mContext, filePath, fileName);
                    }
                    catch (Exception ex) {
                    }
                }
            });
        }
        catch (Exception ex) {

        }
    }

    /**
     * Launches the app that handles the gallery category as a plain new screen, not for a result,
     * so nothing comes back.
     */
    public static void openAlbumPhoto() {
        try {
            SdkInterface.GetActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_APP_GALLERY);
                        SdkInterface.GetActivity().startActivity(intent);
                    }
                    catch (Exception ex) {
                    }
                }
            });
        }
        catch (Exception ex) {

        }
    }

    public static void GetPhotoImagePath(final boolean selectmultiple, final String typeVal, final ActionBack tinterface) {
        try {
            // The fields are set before posting to the UI thread so that the runnable and the
            // result callback see this call's mode and callback.
            selectMultiple = selectmultiple;
            tInterface = tinterface;
            unityResult = "";
            final Activity mainActivity = SdkInterface.GetActivity();
            mainActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Registered again on each call, before the picker starts, so the SDK
                        // holds this callback when the result returns.
                        SdkInterface.SetActivityCallBack(PlatformConf.PHOTOZOOM, actResultRequestCallBack);
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        // setDataAndType is used because setData and setType each clear the field
                        // the other one sets.
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, typeVal);
                        if (selectMultiple) {
                            // Lets the picker return several items as ClipData, which the multiple
                            // branch of the callback reads.
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        }
                        mainActivity.startActivityForResult(intent, PlatformConf.PHOTOZOOM);
                    } catch (Exception ex) {
                        // A failure to start the picker reports "Error" to the caller instead of a
                        // path.
                        tinterface.Callback("Error");
                    }
                }
            });
        }
        catch (Exception ex) {
            tinterface.Callback("Error");
        }
    }

    private static ActResultRequest.Callback actResultRequestCallBack = new ActResultRequest.Callback() {
        @Override
        public void onActivityResult(int requestcode, int resultcode, Intent intent) {
            switch (requestcode) {
                case PlatformConf.PHOTOZOOM:
                    // A cancelled picker delivers no data
                    if (intent == null) {
                        tInterface.Callback("");
                        return;
                    }
                    final Context mContext = SdkInterface.GetContext();
                    if (selectMultiple) {
                        // If no ClipData came back, "" is reported even when getData holds a URI.
                        ClipData clip = intent.getClipData();
                        if (clip == null) {
                            tInterface.Callback("");
                            return;
                        }
                        int count = clip.getItemCount();
                        if (count <= 0) {
                            tInterface.Callback("");
                            return;
                        }
                        boolean isFirst = true;
                        for (int i = 0; i < count; i++) {
                            ClipData.Item item = clip.getItemAt(i);
                            Uri uri = item.getUri();
                            String path = getPathFromURI(mContext, uri);

                            // Items whose path is empty or does not exist on disk, such as the
                            // single-space failure value, are skipped; for picked files /a.jpg and
                            // /b.jpg the result is "/a.jpg|/b.jpg", with no separator before the
                            // first path.
                            if (path != null && path.length() > 0 && (new File(path).exists())) {
                                if (isFirst) {
                                    unityResult += path;
                                    isFirst = false;
                                } else {
                                    unityResult += "|"+path;
                                }
                            }
                        }
                    } else {
                        Uri uri = intent.getData();
                        // Single mode passes the value through unchecked, so the callback can
                        // receive "" for a null URI or " " when the path cannot be resolved or
                        // read.
                        unityResult = getPathFromURI(mContext, uri);
                    }
                    tInterface.Callback(unityResult);
                    break;
                // Results for other request codes are ignored.
                default:
                    break;
            }
        }
    };
    /**
     * Resolves the URI to a path through GalleryUtils and reads one byte to prove the file can be
     * opened; returns "" for a null URI, " " if no path comes back or the read throws, else the
     * path.
     */
    private static String getPathFromURI(Context mContext, Uri uri) {
        if (uri == null) {
            return "";
        }
        String filepath = GalleryUtils.GetPathFromURI(mContext, uri);
        if (filepath != null && filepath.length() > 0) {
            FileInputStream instream = null;
            try {
                instream = new FileInputStream(new File(filepath));
                // The byte read is discarded; only whether opening and reading throw matters.
                instream.read();
            } catch (Exception ex) {
                return " ";
            } finally {
                // Closes the stream whether or not the read succeeded, ignoring errors from close.
                try {
                    if (instream != null) {
                        instream.close();
                    }
                } catch (Exception ex) {
                }
            }
            return filepath;
        } else {
            return " ";
        }
    }
}
