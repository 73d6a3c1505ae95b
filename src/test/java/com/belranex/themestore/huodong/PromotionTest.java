/*
 * Tests of the gift-pack promotion as BaseActivity.showlibao starts it. mainScreen boots the watch
 * with UID and a project, optionally marks a promotion bought on StoreServer, and sets up the main
 * screen. payStarted then drains started activities until a PayActivityV2 appears and keeps its
 * intent in pay; tests open that intent to check title, name, QR code and back behaviour. With
 * h6_force, backing out of payment finishes the main screen; with h6_demo it does not. The offer
 * dialog's buy button starts payment, and the remaining projects start nothing.
 */
package com.belranex.themestore.huodong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.v3.V3CategoryThemeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.StoreServer;
import standin.Watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift-pack promotion as the main screen starts it (BaseActivity.showlibao). */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private static final int UID = 100003;
    /**
     * Set only by payStarted; it stays null when no payment screen was started, which the last
     * test asserts.
     */
    private Intent pay;

    @After
    public void tearDown() {
        StoreServer.stop();
    }

    /** The main screen on a watch whose launcher reports UID and the project. */
    private static V3CategoryThemeActivity mainScreen(String project, int boughtId) throws Exception {
        Watch.boot(RuntimeEnvironment.getApplication(), UID, project);
        // A positive id marks that promotion as already bought for UID before the screen opens,
        // e.g. 9001 on h6_demo.
        if (boughtId > 0) {
            StoreServer.markBought(UID, boughtId);
        }
        App.getApplication().setUid(UID);
        App.getApplication().setProjectName(project);
        return Robolectric.buildActivity(V3CategoryThemeActivity.class).setup().get();
    }

    /** Whether a PayActivityV2 was started (kept in pay), after the looper ran for ms at most. */
    private boolean payStarted(long ms) throws InterruptedException {
        // The do-while loop checks at least once, so payStarted(0) is a single check with no
        // waiting; longer waits use the wall clock.
        long end = System.currentTimeMillis() + ms;
        do {
            Watch.run(50);
            Intent next;
            // Intents for other screens are consumed and dropped while searching for the payment
            // screen.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && PayActivityV2.class.getName().equals(next.getComponent().getClassName())) {
                    pay = next;
                    return true;
                }
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Copies the bitmap's pixels into an int array and decodes them as a QR code with ZXing,
     * returning its text so the pay URL can be compared.
     */
    private static String qrText(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void forcedPromotionOpensPaymentAndBackLeavesTheStore() throws Exception {
        V3CategoryThemeActivity main = mainScreen("h6_force", 0);
        assertTrue(payStarted(10000));
        PayActivityV2 screen = Robolectric.buildActivity(PayActivityV2.class, pay).setup().get();
        assertEquals("会员年卡", text(screen, R.id.pay_title));
        assertEquals("主题商店", text(screen, R.id.pay_name));
        // The QR code carries the pay URL for promotion 9002 with this watch's UID.
        assertEquals("http://pay.example/market/game/pay?cpparam=9002&watchuid=" + UID,
                qrText((ImageView) screen.findViewById(R.id.pay_qrcode)));
        // Backing out of the forced payment must finish both the payment screen and the main
        // screen behind it.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalPromotionOpensPaymentThatBackCloses() throws Exception {
        V3CategoryThemeActivity main = mainScreen("h6_demo", 0);
        assertTrue(payStarted(10000));
        PayActivityV2 screen = Robolectric.buildActivity(PayActivityV2.class, pay).setup().get();
        assertEquals("新春主题礼包", text(screen, R.id.pay_title));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void offerDialogBuyOpensPayment() throws Exception {
        Watch.boot(RuntimeEnvironment.getApplication(), UID, "h6_demo");
        App.getApplication().setUid(UID);
        App.getApplication().setProjectName("h6_demo");
        BaseActivity screen = Robolectric.buildActivity(MarketQrCodeActivity.class).setup().get();
        // showlibao is declared on BaseActivity, so reflection calls it with true on a non-main
        // screen in order to reach the offer dialog.
        Method showlibao = BaseActivity.class.getDeclaredMethod("showlibao", boolean.class);
        showlibao.setAccessible(true);
        showlibao.invoke(screen, true);
        assertTrue(Watch.until(() -> ShadowDialog.getLatestDialog() instanceof LiBaoDialog));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // While the offer is only shown, nothing has started yet; the zero wait makes this one
        // check.
        assertFalse(payStarted(0));
        offer.findViewById(R.id.libao_btn_buy).performClick();
        assertFalse(offer.isShowing());
        assertTrue(payStarted(0));
        // The payment intent carries the URL of promotion 9001 in its pay_url extra.
        assertEquals("http://pay.example/market/game/pay?cpparam=9001&watchuid=" + UID, pay.getStringExtra("pay_url"));
    }

    @Test
    public void noPaymentWithoutAPricedUnboughtPromotion() throws Exception {
        // h6_other and h6_lite start no payment, and h6_demo with its promotion 9001 already
        // bought starts none either.
        mainScreen("h6_other", 0);
        assertFalse(payStarted(1000));
        mainScreen("h6_lite", 0);
        assertFalse(payStarted(1000));
        mainScreen("h6_demo", 9001);
        assertFalse(payStarted(1000));
        assertNull(pay);
    }
}
