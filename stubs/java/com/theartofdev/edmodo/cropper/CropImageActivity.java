/*
 * Stand-in for the image cropper library's activity (no registry serves that library): lets the
 * user pick an image, crops it to the aspect ratio, scales it to the requested size, writes it to
 * the cache and returns the file's Uri.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap source = BitmapFactory.decodeStream(in);
            Intent args = getIntent();
            int ax = args.getIntExtra("aspectX", source.getWidth()), ay = args.getIntExtra("aspectY", source.getHeight());
            int w = source.getWidth(), h = source.getHeight();
            // Crops the centred largest area of that ratio without user input; the library lets
            // the user adjust the crop window.
            if ((long) w * ay > (long) h * ax) w = h * ax / ay; else h = w * ay / ax;
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            // Scales to exactly the requested size; the library by default only shrinks to fit
            // inside it, keeping the ratio.
            Bitmap scaled = Bitmap.createScaledBitmap(cropped,
                    args.getIntExtra("width", w), args.getIntExtra("height", h), true);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
