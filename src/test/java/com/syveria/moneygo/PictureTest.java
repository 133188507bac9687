/*
 * Robolectric tests, run with native graphics so bitmaps hold real pixels, for the picture button
 * on the record pages of TakenoteActivity and on the three edit screens. The system side is played
 * by hand: a gallery pick is answered with a content URI whose bytes the shadow content resolver
 * serves, and a photo with a small bitmap in the "data" extra. openViewer and returnFromViewer
 * hand the button's request to ShowImageActivity and carry its result back. Colours are read from
 * pixel (1,1) of solid 8x8 bitmaps, and saved pictures are checked to be PNG bytes of the same
 * colour.
 */
package com.syveria.moneygo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.DebtTable;
import com.syveria.bean.EarnTable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syveria.data.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;

/** The camera button of a record page and of the edit screens, and ShowImageActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {

    @Test
    public void galleryPictureIsShownViewedKeptAndSavedAsPng() throws Exception {
        // The media-store entry and its bytes are set up before the screen is built, so they are
        // there when the pick result arrives.
        Uri uri = galleryImage(Color.RED);
        TakenoteActivity act = Robolectric.buildActivity(TakenoteActivity.class).setup().get();
        // The loader lives as long as the process: drop pictures that other tests cached.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        ImageView cam = act.findViewById(R.id.fragconsume_catchpicturebtn);

        // With no picture yet, a click opens a three-item choice dialog; item 1 starts
        // ACTION_PICK, item 0 ACTION_IMAGE_CAPTURE (see takePhoto).
        cam.performClick();
        assertEquals("[拍照, 图片库, 取消]",
                Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult feeds onActivityResult as if the gallery had returned the URI.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The picture loads off the main thread, so the test polls instead of checking at once.
        waitForColor(cam, Color.RED);

        // The viewer shows it; its back button keeps the picture on the button.
        ShowImageActivity viewer = openViewer(act, cam);
        waitForColor((ImageView) viewer.findViewById(R.id.actshowimage_imageview), Color.RED);
        // Leaving by the back button keeps the picture on the button.
        returnFromViewer(act, viewer, R.id.actshowimage_rebackbtn);
        assertEquals(Color.RED, color(cam));

        // The right button saves the record; its stored bytes are checked to be a PNG of the same
        // colour.
        act.findViewById(R.id.acttakenote_rightbtn).performClick();
        assertSavedPng(Color.RED, new DaoUtils(act).consumeAllQuery().get(0).getImage());
    }

    @Test
    public void cameraPictureDeletedInTheViewerCanBeRetakenAndIsSavedAsPng() {
        // Storage is reported mounted before the screen is built, as this test takes photos with
        // the camera choice.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TakenoteActivity act = Robolectric.buildActivity(TakenoteActivity.class).setup().get();
        ImageView cam = act.findViewById(R.id.fragconsume_catchpicturebtn);
        // The button's starting bitmap, kept to check that deleting the picture brings it back.
        Bitmap camera = ((BitmapDrawable) cam.getDrawable()).getBitmap();

        takePhoto(act, cam, Color.BLUE);
        assertEquals(Color.BLUE, color(cam));
        ShowImageActivity viewer = openViewer(act, cam);
        // The viewer gets the photo that came back in the capture result.
        assertEquals(Color.BLUE, color(viewer));
        returnFromViewer(act, viewer, R.id.actshowimage_deletebtn);
        // sameAs compares size, configuration and pixels, so this proves the button shows its
        // starting image again.
        assertTrue(((BitmapDrawable) cam.getDrawable()).getBitmap().sameAs(camera));

        // With the picture gone a click opens the choice dialog again, so a second photo can be
        // taken.
        takePhoto(act, cam, Color.YELLOW);
        act.findViewById(R.id.acttakenote_rightbtn).performClick();
        // Only the last photo is saved: yellow, not the deleted blue one.
        assertSavedPng(Color.YELLOW, new DaoUtils(act).consumeAllQuery().get(0).getImage());
    }

    /** A picked picture the loader cannot read is left out; each page still saves its record. */
    @Test
    public void unreadablePickedPictureIsLeftOutOfTheSavedRecord() {
        // Each row holds a page's tab button and that page's picture button.
        int[][] pages = {{R.id.acttakenote_consumebtn, R.id.fragconsume_catchpicturebtn},
                {R.id.acttakenote_earnbtn, R.id.fragearn_catchpicturebtn},
                {R.id.acttakenote_debtbtn, R.id.fragdebt_catchpicturebtn}};
        for (int[] page : pages) {
            TakenoteActivity act = Robolectric.buildActivity(TakenoteActivity.class).setup().get();
            act.findViewById(page[0]).performClick();
            // Idling the main looper lets the tab switch finish before the page's views are used.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the debt page gets a name typed in before saving.
            if (page[0] == R.id.acttakenote_debtbtn) {
                ((TextView) act.findViewById(R.id.fragdebt_bowlend_name)).setText("甲");
            }
            act.findViewById(page[1]).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
            // A content URI with no stream registered for it, so the loader has nothing to read.
            shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://com.example.files/pictures/7")));
            // Saving comes right after the result, without waiting for the loader.
            act.findViewById(R.id.acttakenote_rightbtn).performClick();
            // Finishing shows the save went through despite the unreadable picture.
            assertTrue(act.isFinishing());
        }
        // DaoUtils on the application context reads the same database the three screens wrote to;
        // each table holds just the one record saved here.
        DaoUtils utils = new DaoUtils(RuntimeEnvironment.getApplication());
        assertArrayEquals(new byte[][] {null, null, null}, new byte[][] {utils.consumeAllQuery().get(0).getImage(),
                utils.earnAllQuery().get(0).getImage(), utils.debtAllQuery().get(0).getImage()});
    }

    /** Each edit screen shows the stored picture, and its viewer shows a fresh photo taken there. */
    @Test
    @SuppressWarnings("unchecked")
    public void editScreensShowStoredPictureAndHandAFreshPhotoToTheViewer() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DaoUtils utils = new DaoUtils(RuntimeEnvironment.getApplication());
        // Records stored with a green PNG; their ids come in the order earn, consume, debt,
        // matching the screens array.
        long[] ids = records(utils, png(Color.GREEN));
        Object[][] screens = {
                {EarnEditActivity.class, R.id.actearnedit_catchpicturebtn},
                {ConsumeEditActivity.class, R.id.actconsumeedit_catchpicturebtn},
                {DebtEditActivity.class, R.id.actdebtedit_catchpicturebtn}};
        for (int i = 0; i < 3; i++) {
            // The record id travels in the "item_entity" extra, which the edit screens read to
            // load the record.
            Activity act = Robolectric.buildActivity((Class<Activity>) screens[i][0],
                    new Intent().putExtra("item_entity", ids[i])).setup().get();
            ImageView cam = act.findViewById((Integer) screens[i][1]);
            // act.toString() names the failing screen in the message.
            assertEquals(act.toString(), Color.GREEN, color(cam));

            ShowImageActivity stored = openViewer(act, cam);
            assertEquals(act.toString(), Color.GREEN, color(stored));
            // Deleting the stored picture in the viewer empties the button, so the next click
            // opens the dialog for a new photo.
            returnFromViewer(act, stored, R.id.actshowimage_deletebtn);
            takePhoto(act, cam, Color.BLUE);
            ShowImageActivity viewer = openViewer(act, cam);
            // The viewer must show the fresh blue photo, not the green picture still in the
            // record.
            assertEquals(act.toString(), Color.BLUE, color(viewer));
        }
    }

    /** A picture from a gallery that is not the media store does not load; saving keeps the rest. */
    @Test
    @SuppressWarnings("unchecked")
    public void editScreensSaveWhenThePickedPictureDoesNotLoad() {
        final byte[] red = png(Color.RED);
        // Not a media-store URI; the stream served for it is a readable red PNG, yet the screens
        // do not load it.
        Uri uri = Uri.parse("content://gallery.provider/photos/7");
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // The supplier opens a new stream over the same bytes each time the URI is read.
        shadowOf(cr).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(red));
        DaoUtils utils = new DaoUtils(RuntimeEnvironment.getApplication());
        // The records start with no picture.
        long[] ids = records(utils, null);
        Object[][] screens = {
                {EarnEditActivity.class, R.id.actearnedit_catchpicturebtn, R.id.actearnedit_description,
                        R.id.actearnedit_submitbtn},
                {ConsumeEditActivity.class, R.id.actconsumeedit_catchpicturebtn, R.id.actconsumeedit_description,
                        R.id.actconsumeedit_submitbtn},
                {DebtEditActivity.class, R.id.actdebtedit_catchpicturebtn, R.id.actdebtedit_description,
                        R.id.actdebtedit_submitbtn}};
        for (int i = 0; i < 3; i++) {
            Activity act = Robolectric.buildActivity((Class<Activity>) screens[i][0],
                    new Intent().putExtra("item_entity", ids[i])).setup().get();
            act.findViewById((Integer) screens[i][1]).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
            shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
            ((TextView) act.findViewById((Integer) screens[i][2])).setText("新");
            act.findViewById((Integer) screens[i][3]).performClick();
            assertTrue(act.isFinishing());
        }
        // All three records carry the new description once their screens have finished.
        assertEquals("新 新 新", utils.earnQueryId(ids[0]).getDescription() + " "
                + utils.consumeQueryId(ids[1]).getDescription() + " "
                + utils.debtQueryId(ids[2]).getDescription());
    }

    /** An income, a spending and a debt record with the picture, in the order of the edit screens. */
    private static long[] records(DaoUtils utils, byte[] image) {
        // One timestamp serves every date field; -1L is passed for both category ids.
        Date now = new Date();
        // The insert calls' return values are the ids the edit screens are opened with.
        return new long[] {
                utils.earnInsert(new EarnTable(null, now, 1f, 0f, 0f, 1L, -1L, -1L, "", image)),
                utils.consumeInsert(new ConsumeTable(null, now, 1f, 0f, 0f, 1L, -1L, -1L, "", image)),
                utils.debtInsert(new DebtTable(null, "甲", now, 1f, 0f, 0f, now, 0, "", image))};
    }

    private static Uri galleryImage(int color) {
        final byte[] png = png(color);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "p.png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting a media-store row yields a URI of the kind a gallery pick returns;
        // registerInputStreamSupplier then makes the shadow resolver open the PNG bytes for it.
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        shadowOf(cr).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    private static void takePhoto(Activity act, ImageView cam, int color) {
        cam.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        // The photo comes back as a Bitmap in the "data" extra, the thumbnail form of an
        // ACTION_IMAGE_CAPTURE reply.
        shadowOf(act).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap(color)));
    }

    private static ShowImageActivity openViewer(Activity act, ImageView cam) {
        cam.performClick();
        // peek rather than get leaves the request queued, so returnFromViewer can take it and
        // answer it with the viewer's result.
        Intent intent = shadowOf(act).peekNextStartedActivityForResult().intent;
        // The viewer is built from the very intent the screen sent, so it sees whatever the screen
        // put in it.
        return Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
    }

    private static void returnFromViewer(Activity act, ShowImageActivity viewer, int button) {
        viewer.findViewById(button).performClick();
        assertTrue(viewer.isFinishing());
        // Takes the request that openViewer only peeked at.
        IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
        // The viewer's result code goes back with no data intent.
        shadowOf(act).receiveResult(req.intent, shadowOf(viewer).getResultCode(), null);
    }

    private static int color(ShowImageActivity viewer) {
        return color((ImageView) viewer.findViewById(R.id.actshowimage_imageview));
    }

    private static int color(ImageView view) {
        // Pixel (1,1) lies inside the 8x8 solid bitmaps; a view not holding a BitmapDrawable fails
        // the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** Universal Image Loader decodes on its own threads, then posts to the main looper. */
    private static void waitForColor(ImageView view, int color) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; each round runs what the loader posted
        // to the main looper.
        for (int i = 0; i < 250 && color(view) != color; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If time ran out, this assertion reports the colour actually shown.
        assertEquals(color, color(view));
    }

    private static void assertSavedPng(int color, byte[] image) {
        // Every PNG file starts with the byte 0x89 followed by "PNG".
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image, 4));
        assertEquals(color, BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(1, 1));
    }

    private static Bitmap bitmap(int color) {
        // ARGB_8888 keeps full colour, so a colour read back equals the one erased in.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static byte[] png(int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so decoding gives back the exact colour.
        bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
