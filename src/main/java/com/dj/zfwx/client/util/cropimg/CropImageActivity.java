/*
 * Hands the work to AndroidUtil.startBackgroundJob, does the rotate, centre-crop and scale in one
 * createBitmap call, then posts back to finish with the JPEG bytes or a cancel.
 */
package com.dj.zfwx.client.util.cropimg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.dj.zfwx.client.util.AndroidUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Crops the image named by the "imagepath" extra (a Uri string): turns it by "ROTATE" degrees,
 * cuts the centre to the aspectX:aspectY ratio, scales it to outputX x outputY and returns it as
 * JPEG bytes in the "CROPBITMAP" extra.
 */
public class CropImageActivity extends MonitoredActivity {

    /**
     * Built with the activity, so it posts to the main thread; setResult and finish run through
     * it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String path = intent.getStringExtra("imagepath");
        // Without the extra there is nothing to crop, so the activity cancels at once.
        if (path == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        AndroidUtil.startBackgroundJob(this, null, "", new Runnable() {
            public void run() {
                final byte[] data = crop(path, intent);
                mHandler.post(new Runnable() {
                    public void run() {
                        if (data == null) {
                            setResult(RESULT_CANCELED);
                        } else {
                            Intent result = new Intent();
                            result.putExtra("CROPBITMAP", data);
                            setResult(RESULT_OK, result);
                        }
                        finish();
                    }
                });
            }
        }, mHandler);
    }

    private byte[] crop(String path, Intent intent) {
        Bitmap source;
        try {
            InputStream in = getContentResolver().openInputStream(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
            source = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // decodeStream gives null for data it cannot decode.
        if (source == null) {
            return null;
        }
        int rotate = intent.getIntExtra("ROTATE", 0);
        int aspectX = intent.getIntExtra("aspectX", 1);
        int aspectY = intent.getIntExtra("aspectY", 1);
        int w = source.getWidth();
        int h = source.getHeight();
        // Largest centred area of the wanted ratio: 1000x600 at 1:1 first tries 1000x1000, too
        // tall, so becomes 600x600; integer division truncates.
        int cropW = w;
        int cropH = w * aspectY / aspectX;
        if (cropH > h) {
            cropH = h;
            cropW = h * aspectX / aspectY;
        }
        // Without outputX or outputY the crop keeps its own size.
        int outputX = intent.getIntExtra("outputX", cropW);
        int outputY = intent.getIntExtra("outputY", cropH);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // A turn of 90 or 270 swaps width and height, so each output side is divided by the other
        // crop side: 800x600 turned 90 with outputX 300 scales x by 300/600.
        boolean swapped = rotate % 180 != 0;
        matrix.postScale((float) outputX / (swapped ? cropH : cropW), (float) outputY / (swapped ? cropW : cropH));
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH, matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
