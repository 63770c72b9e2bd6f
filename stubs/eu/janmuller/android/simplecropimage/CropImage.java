// Stand-in for the crop screen of a crop library that no registry here serves. It crops the
// picture at IMAGE_PATH to the largest centred region with the ratio ASPECT_X:ASPECT_Y, writes it
// back there as a JPEG and finishes with RESULT_OK; a path with no picture gives RESULT_CANCELED.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {
    public static final String IMAGE_PATH = "image-path";
    public static final String SCALE = "scale";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SCALE extra is never read here, and the region is chosen without the user, whereas
        // the library's screen lets the user move and resize the crop box.
        String path = getIntent().getStringExtra(IMAGE_PATH);
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        setResult(RESULT_CANCELED);
        if (picture != null) {
            int w = picture.getWidth(), h = picture.getHeight();
            long x = getIntent().getIntExtra(ASPECT_X, w), y = getIntent().getIntExtra(ASPECT_Y, h);
            if (w * y > h * x) {
                w = (int) (h * x / y);
            } else {
                h = (int) (w * y / x);
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2,
                    (picture.getHeight() - h) / 2, w, h);
            try (FileOutputStream out = new FileOutputStream(path)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
            } catch (IOException e) {
                // The result stays RESULT_CANCELED.
            }
        }
        finish();
    }
}
