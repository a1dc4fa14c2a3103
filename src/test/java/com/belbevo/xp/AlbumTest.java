/*
 * Drives MainUnityActivity's album entry points under Robolectric. It covers saving to a fake
 * media store, opening the gallery app, picking one or several images through intents started for
 * a result, and size-limited image copies. Answers reach the test in one of two ways: as strings
 * collected in order through the ActionBack, or as return values. Source files are made in the
 * application's files directory.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.selvenor.defind.ActionBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    MainUnityActivity activity;
    File dir;
    /**
     * Each picker result appends one string, so the list's order is the order in which results
     * were delivered.
     */
    final List<String> answers = new ArrayList<>();
    final ActionBack back = new ActionBack() {
        @Override public void Callback(String content) { answers.add(content); }
        @Override public void JosnCallback(JSONObject jsonObject) { }
    };

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        dir = RuntimeEnvironment.getApplication().getFilesDir();
    }

    /**
     * Writes size zero bytes; only the length matters to the checks.
     */
    File file(String name, int size) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void savePhotoAddsTheImageToTheGallery() throws Exception {
        // The assertions below expect the fake store to back its first inserted row with the file
        // named 1 in dir.
        FakeMediaStore store = FakeMediaStore.register(dir);
        File photo = file("shot.png", 300);
        activity.savePhoto("{\"filepath\":\"" + photo + "\",\"fileName\":\"saved.png\"}");
        assertEquals("saved.png", store.inserted.get(0).getAsString("_display_name"));
        // The type is guessed from the .png name, since the 300 zero bytes are no real image.
        assertEquals("image/png", store.inserted.get(0).getAsString("mime_type"));
        assertEquals(300, new File(dir, "1").length());
        // A missing source fails before any insert, so the store still holds one row, and
        // savePhoto returns normally.
        activity.savePhoto("{\"filepath\":\"" + new File(dir, "none.png") + "\",\"fileName\":\"a.png\"}");
        assertEquals(1, store.inserted.size());
    }

    @Test
    public void openPhotoOpensTheGalleryApp() {
        activity.openPhoto();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_APP_GALLERY));
    }


    @Test
    public void pickerHandsBackOnePathSeveralPathsOrNothing() throws Exception {
        File a = file("a.jpg", 10), b = file("b.jpg", 10);
        activity.OnTakePhotoImage(back);
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        assertEquals(101, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(a)));

        activity.OnMultipleAlbumVideo(back);
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = ClipData.newRawUri("picked", Uri.fromFile(a));
        // The middle item names a file that does not exist; the expected answer joins only a and b
        // with "|".
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(dir, "gone.jpg"))));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, withClip(clip));

        activity.OnTakePhotoFile("*/*", back);
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick still answers, with an empty string.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertEquals(List.of(a.getPath(), a.getPath() + "|" + b.getPath(), ""), answers);
    }

    static Intent withClip(ClipData clip) {
        Intent intent = new Intent();
        intent.setClipData(clip);
        return intent;
    }

    @Test
    public void pickedContentWithoutPathIsCopiedToTheCache() throws Exception {
        FakeMediaStore.register(dir);
        // File 9 in dir holds the bytes the fake store is expected to serve for media id 9. With
        // no readable path, the answer is a cache copy named after the Uri's last segment.
        Files.write(new File(dir, "9").toPath(), new byte[]{1, 2, 3});
        activity.OnTakePhotoImage(back);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        File copy = new File(answers.get(0));
        assertEquals(new File(activity.getCacheDir(), "picked/9"), copy);
        assertEquals(3, copy.length());
    }

    @Test
    public void loadImageAtPathCopiesWithinMaxSize() throws Exception {
        File small = file("small.png", 100);
        File temp = new File(activity.getCacheDir(), "temp");
        // maxsize travels as text. 100 bytes fit within 1000, so the copy is byte for byte and
        // keeps its name.
        String copy = activity.LoadImageAtPath("{\"filePath\":\"" + small + "\",\"tempfilePath\":\"" + temp + "\",\"maxsize\":\"1000\"}");
        assertEquals(new File(temp, "small.png").getPath(), copy);
        assertEquals(100, new File(copy).length());

        File big = new File(dir, "big.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(big)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            // The trailing zeros push the file past 2000 bytes, which forces the decode and JPEG
            // re-encode route.
            out.write(new byte[5000]);
        }
        copy = activity.LoadImageAtPath("{\"filePath\":\"" + big + "\",\"tempfilePath\":\"" + temp + "\",\"maxsize\":\"2000\"}");
        assertTrue(new File(copy).length() > 0 && new File(copy).length() <= 2000);

        // Both a request without tempfilePath and maxsize and input that is not JSON give an empty
        // string.
        assertEquals("", activity.LoadImageAtPath("{\"filePath\":\"" + small + "\"}"));
        assertEquals("", activity.LoadImageAtPath("not json"));
    }
}
