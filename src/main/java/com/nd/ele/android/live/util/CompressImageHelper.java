/*
 * Reduces a photo to a given pixel count. The image is decoded at a power-of-two sample size,
 * rotated to match its EXIF orientation, and saved as a new JPEG in the app's external pictures
 * folder. compressImage reads only the bounds first, then calls computeInSampleSize,
 * decodeSampledBitmapFromResource, readPictureDegree, turnPicture, createImageFile and
 * saveBitmapToFile in that order.
 */
package com.nd.ele.android.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompressImageHelper {
    /**
     * Returns srcPath itself when the image has fewer than maxSize pixels (width times height).
     * Otherwise it returns the path of a new file, or null if creating or writing that file fails.
     */
    public static String compressImage(Context context, String srcPath, int maxSize) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Reads only the width and height, so the full bitmap is not loaded just to check its
        // size.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, op);

        String desPath = srcPath;

        int maxStorage = op.outWidth * op.outHeight;
        if (maxStorage >= maxSize) {
            // The sample size is based on total pixels rather than on each side.
            int compressSports = computeInSampleSize(maxStorage, maxSize);

            Bitmap bmp = decodeSampledBitmapFromResource(srcPath, compressSports);

            int degree = readPictureDegree(srcPath);
            bmp = turnPicture(bmp, degree);
            try {
                File file = createImageFile(context);
                desPath = file.getPath();
                if (!saveBitmapToFile(bmp, desPath, 100)) {
                    desPath = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                desPath = null;
            }

        }


        return desPath;
    }

    /**
     * Doubles s until it reaches the integer ratio of pixels to limit. Example: 4000x3000 gives
     * 12,000,000 pixels; with a limit of 1,000,000 the ratio is 12, and s goes 1, 2, 4, 8, 16, so
     * it returns 16. A ratio of 1 or less returns 1.
     */
    private static int computeInSampleSize(int maxSize, int speed) {
        int s = 1;

        int quality = maxSize / speed;

        while (s < quality) {
            s *= 2;
        }

        return s;
    }

    /**
     * Creates an empty, uniquely named file. The millisecond timestamp prefix and the random part
     * that createTempFile adds keep two calls from using the same name.
     */
    private static File createImageFile(Context context) throws IOException {
        // Create an image file name
        final String TIME_STAMP_FORMAT = "yyyyMMdd_HHmmss_SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_STAMP_FORMAT);

        String timeStamp = sdf.format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File[] dirs = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES);
        File directory = null;
        // Uses the first entry from getExternalFilesDirs, which is primary external storage. If
        // there is no directory, createTempFile falls back to the system temp directory.
        if (dirs.length > 0){
            directory = dirs[0];
        }
        if (directory != null) {
            directory.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", directory);
        return image;
    }

    private static Bitmap decodeSampledBitmapFromResource(String pathName, int sampleSize) {
        BitmapFactory.Options op = new BitmapFactory.Options();

        op.inSampleSize = sampleSize;
        op.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, op);
    }

    /**
     * Returns true only after the JPEG is compressed and flushed. The stream is closed in finally,
     * and an IOException thrown by close is passed on to the caller.
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, String filePath, int quality) throws IOException {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            File file = new File(filePath);
            FileOutputStream os = null;
            boolean saved;
            try {
                if (file.exists() || file.createNewFile()) {
                    os = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                    os.flush();
                    saved = true;
                    return saved;
                }
                Log.e("TakePhoto", "can not create file:" + file.getAbsolutePath());
                saved = false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (os != null) {
                    os.close();
                }
            }

            return saved;
        }
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation: 3 gives 180, 6 gives 90 and 8 gives
     * 270. Any other value, a missing tag or a read error gives 0.
     */
    private static int readPictureDegree(String path) {
        int degree = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt("Orientation", 1);
            switch(orientation) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * Returns the same bitmap when degree is 0. Otherwise it returns a new rotated, filtered copy
     * of the whole bitmap.
     */
    private static Bitmap turnPicture(Bitmap bitmap, int degree) {
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float)degree);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        return bitmap;
    }
}
