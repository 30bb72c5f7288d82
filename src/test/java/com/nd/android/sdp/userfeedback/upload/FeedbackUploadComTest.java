/*
 * Checks that FeedbackUploadCom uploads an image to the content service and returns an id under
 * which the file can be fetched back, and that it returns null for a file that does not exist.
 * Each upload runs on a worker thread while the test thread keeps turning the main looper.
 */
package com.nd.android.sdp.userfeedback.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.nd.smartcan.content.obj.CSClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackUploadComTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Uploads off the main thread (the upload waits for its answer), running the main looper meanwhile. */
    private static String upload(final String path) throws Exception {
        // A fresh single-thread executor per upload, shut down once its result is in.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<String> id = worker.submit(new Callable<String>() {
            @Override
            public String call() {
                return new FeedbackUploadCom().uploadImage(path, "feedback-1");
            }
        });
        // Idles the main looper every 10 ms until the future is done; there is no timeout, so an
        // upload that never answers hangs the test.
        while (!id.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        worker.shutdown();
        // get rethrows any exception from uploadImage wrapped in an ExecutionException, which
        // fails the test.
        return id.get();
    }

    @Test
    public void uploadedImageIsHeldByTheContentServiceUnderTheIdReturned() throws Exception {
        File photo = new File(mContext.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG, so the upload sends a decodable image file named photo.jpg.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        String id = upload(photo.getPath());

        // The id is looked up in the user_feedback service, and the stored name must match the
        // local file name.
        assertEquals("photo.jpg", CSClient.getById("user_feedback", id, null, null).getName());
    }

    @Test
    public void failedUploadGivesNoId() throws Exception {
        // gone.gif is never written, so the upload has no file to send and must give no id.
        assertNull(upload(new File(mContext.getCacheDir(), "gone.gif").getPath()));
    }
}
