// Stand-in for the Megvii ID card scanning screen (com.megvii.idcardlib.IDCardScanActivity). It is
// a device stand-in: there is no camera here, so instead of a scan it answers at once with
// RESULT_OK, the "side" it was given (0 front, 1 back) and, as "idcardImg", the JPEG bytes of a
// plain grey placeholder picture of card size.
package com.megvii.idcardlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, image);

        Intent result = new Intent();
        result.putExtra("side", getIntent().getIntExtra("side", 0));
        result.putExtra("idcardImg", image.toByteArray());
        setResult(RESULT_OK, result);
        finish();
    }
}
