package com.belranex.themestore.huodong;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;

/**
 * Payment screen of the gift-pack promotion: title, name and a QR code of "pay_url" for a phone
 * to pay with. With "force" 1 the promotion must be bought first, so Back leaves the whole app
 * instead of returning to the store.
 */
public class PayActivityV2 extends BaseActivity {

    private int mForce = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_v2);

        // Defaults to 0 when the extra is missing, so Back then returns as usual.
        mForce = getIntent().getIntExtra("force", 0);
        TextView tvTitle = findViewById(R.id.pay_title);
        TextView tvName = findViewById(R.id.pay_name);
        ImageView ivQrCode = findViewById(R.id.pay_qrcode);

        tvTitle.setText(getIntent().getStringExtra("title"));
        tvName.setText(getIntent().getStringExtra("name"));
        // When pay_url cannot be encoded, createQrCode gives null and the view shows no image.
        ivQrCode.setImageBitmap(createQrCode(getIntent().getStringExtra("pay_url"),
                getResources().getDimensionPixelSize(R.dimen.huodong_qrcode_size)));
    }

    @Override
    public void onBackPressed() {
        if (mForce == 1) {
            App.getApplication().exit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Black-on-white QR code of content, size pixels square (or larger if the code needs it);
     * null when content cannot be encoded.
     */
    public static Bitmap createQrCode(String content, int size) {
        try {
            // size is a minimum: the matrix includes the quiet zone and may come out wider and
            // taller than size.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rows are laid out one after another: (x, y) lands at y * width + x, so in a
                    // 200-wide matrix (5, 2) is index 405.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride is width because the rows in pixels are packed with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
