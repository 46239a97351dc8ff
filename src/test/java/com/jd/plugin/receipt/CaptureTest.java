package com.jd.plugin.receipt;

import static com.jd.plugin.receipt.ReceiptTestSupport.text;
import static com.jd.plugin.receipt.ReceiptTestSupport.toast;
import static com.jd.plugin.receipt.ReceiptTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import backend.State;

import com.jd.plugin.receipt.capture.CaptureFragment;
import com.jd.plugin.receipt.entity.UploadPicEntity;
import com.jd.plugin.receipt.ui.GuideFragment;
import com.jd.plugin.receipt.ui.HomeFragment;
import com.jd.plugin.receipt.ui.ResultFragment;
import com.jd.plugin.receipt.ui.SelectWaresFragment;
import com.jd.plugin.receipt.ui.widget.ConfirmDialog;
import com.jd.plugin.receipt.ui.widget.MaskView;
import com.jd.plugin.receipt.widget.TipDialog;

import device.ShadowPhotoCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 4.1-4.8 (capture, upload) and 6.1 from the shopping list, from the host's start; the camera delivers
 * src/test/resources/receipt.jpg (a receipt the checker accepts) or doubtful.jpg (one it doubts).
 * Native graphics: in the legacy mode the cropped photo comes out blank and every shot is doubted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {
    static final String RECEIPT = resource("receipt.jpg");
    static final String DOUBTFUL = resource("doubtful.jpg");

    @Rule
    public ReceiptTestSupport host = new ReceiptTestSupport();

    @Test
    public void showsPreviewInPurpleFrame() {
        CaptureFragment page = open(host);
        assertEquals(View.GONE, host.plugin().mTitleBar.getVisibility());
        assertEquals(MaskView.PURPLE_FRAME_COLOR, frameColor(page));
        assertEquals(0, photos(page));
    }

    @Test
    public void brokenCameraTipLeavesThePage() {
        ShadowPhotoCamera.broken = true;
        try {
            host.home();
            host.activity.findViewById(R.id.open_camera).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        } finally {
            ShadowPhotoCamera.broken = false;
        }
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您的相机功能好像有问题哦~去开启一下吧", text(tip.findViewById(R.id.msg_txt)).trim());
        tip.findViewById(R.id.ok_btn).performClick();
        host.waitFor(HomeFragment.class);
        assertFalse(tip.isShowing());
    }

    @Test
    public void goodShotBecomesNumberedThumbnail() {
        CaptureFragment page = open(host);
        shoot(page, RECEIPT);
        assertNull(tip());
        assertEquals(1, photos(page));
        ListView list = page.getView().findViewById(R.id.pics_area);
        assertEquals("1", text(list.getAdapter().getView(0, null, list).findViewById(R.id.pic_index)));
        assertTrue(new File(photo(page, 0)).length() > 0);
        // review: 继续拍 / 重拍 / 完成 in a cyan frame
        assertEquals(Arrays.asList("继续拍", "重拍", "完成"), buttons(page));
        assertEquals(MaskView.CYAN_FRAME_COLOR, frameColor(page));
    }

    @Test
    public void doubtfulShotAsksToKeepOrRetake() {
        CaptureFragment page = open(host);
        shoot(page, DOUBTFUL);
        String tips = host.server.state.config.get("ticket_identification_tips").getAsString();
        assertTrue(Arrays.asList(tips.split("\\|")).contains(text(tip().findViewById(R.id.msg_txt))));
        tip().findViewById(R.id.cancle).performClick(); // keep
        waitUntil(() -> photos(page) == 1);

        click(page, R.id.capture_btn); // 继续拍
        shoot(page, DOUBTFUL);
        tip().findViewById(R.id.ok_btn).performClick(); // retake
        assertEquals(1, photos(page));
        assertEquals(Arrays.asList("", "取消", "攻略"), buttons(page));
    }

    @Test
    public void unreadablePictureToastsAndShootsAgain() {
        CaptureFragment page = open(host);
        ShadowPhotoCamera.setPicture(null); // an empty picture
        click(page, R.id.capture_btn);
        waitUntil(() -> toast() != null);
        assertEquals("文件保存失败，请检查SD卡状态", toast());
        assertEquals(0, photos(page));
        assertEquals(Arrays.asList("", "取消", "攻略"), buttons(page));
    }

    @Test
    public void continuesShootingUpToTenPhotos() {
        CaptureFragment page = open(host);
        shoot(page, RECEIPT);
        click(page, R.id.capture_btn); // 继续拍
        assertEquals(Arrays.asList("", "取消", "攻略"), buttons(page));
        assertEquals(MaskView.PURPLE_FRAME_COLOR, frameColor(page));
        for (int i = 1; i < 10; i++) {
            shoot(page, RECEIPT);
            click(page, R.id.capture_btn);
        }
        assertEquals(10, photos(page));
        assertEquals("一次只能拍照10张小票，点击“完成”去拿返现吧！", toast());
        assertEquals("继续拍", buttons(page).get(0));
    }

    @Test
    public void cancelReviewsPhotosRetakeDropsTheLastAndNoneLeft() {
        CaptureFragment page = open(host);
        shoot(page, RECEIPT);
        click(page, R.id.capture_btn);
        shoot(page, RECEIPT);
        String last = photo(page, 1);
        click(page, R.id.capture_btn);
        click(page, R.id.cancel_btn); // 取消 with photos: review
        assertEquals(Arrays.asList("继续拍", "重拍", "完成"), buttons(page));
        assertEquals(MaskView.CYAN_FRAME_COLOR, frameColor(page));
        assertEquals(2, photos(page));

        click(page, R.id.cancel_btn); // 重拍
        assertEquals(1, photos(page));
        assertFalse(new File(last).exists());
        assertEquals(Arrays.asList("", "取消", "攻略"), buttons(page));

        click(page, R.id.cancel_btn); // review again
        click(page, R.id.cancel_btn); // 重拍 the only photo
        assertEquals(0, photos(page));
        click(page, R.id.cancel_btn); // 取消 with none: back
        host.waitFor(HomeFragment.class);
    }

    @Test
    public void shootingTipsOpenTheGuide() {
        click(open(host), R.id.ok_btn);
        host.waitFor(GuideFragment.class);
    }

    @Test
    public void finishUploadsOneByOneResumesAfterAFailureThenOpensGoods() throws IOException {
        CaptureFragment page = open(host);
        shoot(page, RECEIPT);
        click(page, R.id.capture_btn);
        shoot(page, RECEIPT);
        Path second = new File(photo(page, 1)).toPath();
        byte[] bytes = Files.readAllBytes(second);
        Files.write(second, new byte[0]); // the server refuses an empty photo
        List<String> before = uploads();

        click(page, R.id.ok_btn);
        waitUntil(() -> "请选择要上传的小票照片".equals(toast()));
        assertEquals(before.size() + 1, uploads().size());
        assertFalse(host.plugin().mProgressDialog2.isShowing());
        assertSame(page, host.top());

        Files.write(second, bytes);
        click(page, R.id.ok_btn); // only the second photo goes up now
        Fragment goods = host.waitFor(SelectWaresFragment.class);
        List<String> sent = uploads().subList(before.size(), uploads().size());
        List<String> names = new ArrayList<String>();
        for (UploadPicEntity pic : goods.getArguments().<UploadPicEntity>getParcelableArrayList("uploadedPics")) {
            names.add(pic.photoName);
        }
        assertEquals(sent, names);
        synchronized (host.server.state) {
            assertTrue(Arrays.equals(bytes, host.server.state.photos.get(sent.get(1)).bytes));
        }
    }

    @Test
    public void finishFromShoppingListSubmitsTheListAtOnce() {
        FavoriteTest.open(host, 3);
        host.view(R.id.sl_go).performClick(); // the open lines come chosen: 101 x4, 105 x1 (110 is over)
        CaptureFragment page = preview(host);
        shoot(page, RECEIPT);
        click(page, R.id.ok_btn);

        State.Ticket ticket = assertSubmitted(host, 11.0); // 2 sets x 1.5 + 1 x 8
        synchronized (host.server.state) {
            assertEquals(uploads().get(uploads().size() - 1), ticket.photoPath);
            assertEquals(1, host.server.state.favorites.stream().filter(f -> "1001".equals(f.appUserId)).count());
        }
    }

    // ---- helpers (SelectWaresTest reaches the goods page through open, shoot and finish)

    static String resource(String name) {
        return new File("src/test/resources", name).getAbsolutePath();
    }

    /** Opens the capture page from home's camera entry. */
    static CaptureFragment open(ReceiptTestSupport host) {
        host.home();
        host.activity.findViewById(R.id.open_camera).performClick();
        return preview(host);
    }

    /** Waits for the capture page with its list set up (the host title bar hidden). */
    static CaptureFragment preview(ReceiptTestSupport host) {
        CaptureFragment page = host.waitFor(CaptureFragment.class);
        waitUntil(() -> host.plugin().mTitleBar.getVisibility() == View.GONE);
        return page;
    }

    /** Presses the shutter, the camera delivering the JPEG; waits until the shot is a thumbnail or asks. */
    static void shoot(CaptureFragment page, String jpeg) {
        int before = photos(page);
        ShadowPhotoCamera.setPicture(jpeg);
        click(page, R.id.capture_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // auto focus
        waitUntil(() -> photos(page) > before || tip() != null);
    }

    /** Shoots a receipt and finishes: the upload leads to the goods page. */
    static Fragment goods(ReceiptTestSupport host) {
        CaptureFragment page = open(host);
        shoot(page, RECEIPT);
        click(page, R.id.ok_btn);
        return host.waitFor(SelectWaresFragment.class);
    }

    static void click(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
    }

    /**
     * Waits for the result page of a submission and checks the host title bar shows again with 提交成功, the page got
     * the amount, and the server's newest ticket is pending with that amount; returns that ticket.
     */
    static State.Ticket assertSubmitted(ReceiptTestSupport host, double amount) {
        Fragment result = host.waitFor(ResultFragment.class);
        assertEquals(View.VISIBLE, host.plugin().mTitleBar.getVisibility());
        assertEquals("提交成功", host.title());
        assertEquals(amount, result.getArguments().getDouble("amount"), 0.001);
        synchronized (host.server.state) {
            State.Ticket ticket = host.server.state.tickets.get(host.server.state.tickets.size() - 1);
            assertEquals(0, ticket.status);
            assertEquals(amount, ticket.amount, 0.001);
            return ticket;
        }
    }

    private static int photos(CaptureFragment page) {
        ListView list = page.getView().findViewById(R.id.pics_area);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The local file of the photo at that index. */
    private static String photo(CaptureFragment page, int index) {
        ListView list = page.getView().findViewById(R.id.pics_area);
        return ((String) list.getAdapter().getItem(index)).substring("file://".length());
    }

    private static TipDialog tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof TipDialog && dialog.isShowing() ? (TipDialog) dialog : null;
    }

    /** Shutter, left and right button texts. */
    private static List<String> buttons(CaptureFragment page) {
        View v = page.getView();
        return Arrays.asList(text(v.findViewById(R.id.capture_btn)), text(v.findViewById(R.id.cancel_btn)),
                text(v.findViewById(R.id.ok_btn)));
    }

    /** The colour of the frame's top edge as the mask draws it. */
    private static int frameColor(CaptureFragment page) {
        View mask = page.getView().findViewById(R.id.mask_view);
        Bitmap bitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        mask.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, page.getResources().getDimensionPixelSize(R.dimen.dp_48));
    }

    /** Names of the photos the server holds, in upload order. */
    private List<String> uploads() {
        synchronized (host.server.state) {
            return new ArrayList<String>(host.server.state.photos.keySet());
        }
    }
}
