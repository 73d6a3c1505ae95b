package com.belranex.themestore.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.huodong.PayActivityV2;

/**
 * QR code of the pay service's bind link for this watch's user id: scanned with a phone, it tops
 * up or binds the account.
 */
public class MarketQrCodeActivity extends BaseActivity {

    /**
     * The uid is appended as the last query value: uid 1234 gives "...bind?watchuid=1234".
     */
    public static final String BIND_URL = "http://pay.example/market/game/bind?watchuid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_qr_code);

        ImageView ivQrCode = findViewById(R.id.market_qrcode);
        // Before setUid has run, the link carries watchuid=0.
        ivQrCode.setImageBitmap(PayActivityV2.createQrCode(BIND_URL + App.getApplication().getUid(),
                getResources().getDimensionPixelSize(R.dimen.huodong_qrcode_size)));
    }
}
