/*
 * Checks that MarketQrCodeActivity draws a QR code carrying the uid set on App. The test sets uid
 * 100007 and builds the activity without booting Watch or StoreServer. It then decodes the image
 * in market_qrcode with ZXing and compares the whole decoded text.
 */
package com.belranex.themestore.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MarketQrCodeActivityTest {

    @Test
    public void qrCodeCarriesTheWatchUser() throws Exception {
        App.getApplication().setUid(100007);
        MarketQrCodeActivity screen = Robolectric.buildActivity(MarketQrCodeActivity.class).setup().get();
        Bitmap b = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.market_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // getPixels fills px row by row with a stride of the bitmap width, giving the width*height
        // ARGB ints that RGBLuminanceSource expects. HybridBinarizer then turns them into the
        // black and white image QRCodeReader reads.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals("http://pay.example/market/game/bind?watchuid=100007", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
    }
}
