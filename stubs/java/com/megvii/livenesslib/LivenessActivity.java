// Stand-in for the Megvii liveness screen (com.megvii.livenesslib.LivenessActivity). It is a
// device stand-in: there is no camera here, so instead of a face check it answers at once with
// RESULT_OK and a passed check: "result" the JSON {"resultcode": R.string.verify_success,
// "result": its text}, "delta" a fresh random token, and "images" a map whose "image_best" holds
// the JPEG bytes of a plain placeholder picture.
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.ralvefen.fsqz.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.UUID;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, image);
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", image.toByteArray());

        String result = "{\"resultcode\":" + R.string.verify_success
                + ",\"result\":" + JSONObject.quote(getString(R.string.verify_success)) + "}";
        Intent data = new Intent();
        data.putExtra("result", result);
        data.putExtra("delta", UUID.randomUUID().toString());
        data.putExtra("images", images);
        setResult(RESULT_OK, data);
        finish();
    }
}
