/*
 * Walks both identity-check flows from the choice screen to the status screen under Robolectric,
 * against the back end, with a new phone number registered for each test. Screens that the flow
 * starts for a result are never run by the system here. The test reads the intent that was
 * started, builds that screen itself when it needs it, and hands its result back with
 * receiveResult. takePhoto and record are used by both flows, for the card picture and for the
 * video recorder. The last test checks the refusals made on each screen without any back end, and
 * feeds a rejected status straight into the status screen.
 */
package com.garmevex.exchange.module.main.mine.kyc;

import static android.os.Looper.getMainLooper;
import static com.garmevex.exchange.AppTestSupport.findText;
import static com.garmevex.exchange.AppTestSupport.opened;
import static com.garmevex.exchange.AppTestSupport.register;
import static com.garmevex.exchange.AppTestSupport.shows;
import static com.garmevex.exchange.AppTestSupport.tap;
import static com.garmevex.exchange.AppTestSupport.text;
import static com.garmevex.exchange.AppTestSupport.waitFor;
import static com.garmevex.exchange.AppTestSupport.waitShows;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.open;
import static com.garmevex.exchange.module.main.mine.MineTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlalor.xcamera.video.VideoActivity;
import com.garmevex.exchange.R;
import com.garmevex.exchange.http.bean.kyc.KycUserStatus;
import com.garmevex.exchange.module.custom.ChooseCountryActivity;
import com.garmevex.exchange.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Identity checks: the quick one (card photo, what the OCR read or the user typed, a video the
 * face check passes) and the manual one (card details, card photo, a video for a reviewer).
 */
@RunWith(RobolectricTestRunner.class)
public class KycTest {

    /**
     * Card number typed over whatever the OCR filled in during the quick check.
     */
    private static final String ID = "11010519491231002X";

    @Before
    public void grantCameraAndStorage() {
        // Granted before each test, so the camera, recorder and picture-picking steps find these
        // permissions already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void quickCheckPasses() {
        register("13800000051");
        KycActivity2 choice = open(KycActivity2.class, new Intent());
        tap(choice, R.id.ll_kyc_machine);
        SmartKycActivity card = opened(choice, SmartKycActivity.class);
        // The next button stays disabled until a card photo has been handed back.
        assertFalse(card.findViewById(R.id.btn_smart_next).isEnabled());
        takePhoto(card, R.id.iv_kyc_idcard_pic);
        // The photo is processed before the button turns on, so the test waits instead of
        // asserting.
        waitFor(() -> card.findViewById(R.id.btn_smart_next).isEnabled());
        // The section holding the card details that were read is shown once the photo is in.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_user_card_info).getVisibility());
        type(card, R.id.et_kyc_i_name, "Li Lei");
        type(card, R.id.et_kyc_i_idcard, ID);
        tap(card, R.id.btn_smart_next);

        SmartVideoKycActivity video = opened(card, SmartVideoKycActivity.class);
        record(video);
        waitShows(video.getString(R.string.txt_kyc_video_success));
        // The success dialog's action button is expected to lead to the main screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_action));
        assertEquals(MainActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        // The status screen is opened with no extras, so the status it shows has to come from the
        // back end.
        KycUserInfoActivity info = open(KycUserInfoActivity.class, new Intent());
        waitFor(() -> text(info, R.id.tv_kyc_status).equals(info.getString(R.string.txt_kyc_info_success)));
    }

    @Test
    public void manualCheckGoesToReview() {
        register("13800000052");
        KycActivity2 choice = open(KycActivity2.class, new Intent());
        tap(choice, R.id.ll_kyc_artificial);
        ManualKycActivity details = opened(choice, ManualKycActivity.class);
        tap(details, R.id.et_kyc_manual_country);
        // Tapping the country field starts the country chooser for a result, and that request is
        // captured here.
        ShadowActivity.IntentForResult chooser = shadowOf(details).getNextStartedActivityForResult();
        ChooseCountryActivity countries = open(ChooseCountryActivity.class, chooser.intent);
        android.widget.ListView list = countries.findViewById(R.id.listview);
        // The country list is filled after the screen opens, so the test waits for at least one
        // entry.
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The first row is built through the adapter, because the list is never laid out, and then
        // clicked directly.
        list.getAdapter().getView(0, null, list).performClick();
        // The chooser's result code and data are handed back to the details screen as if the
        // chooser had returned.
        shadowOf(details).receiveResult(chooser.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        tap(details, R.id.et_kyc_manual_card_type);
        tap(details, R.id.tv_kyc_card_item_passport);
        // Typed with spaces and a lower-case letter to check that the number is cleaned before it
        // is passed on.
        type(details, R.id.et_kyc_manual_card_id, "e 1234 567");
        type(details, R.id.et_kyc_manual_user_name, "Han Meimei");
        tap(details, R.id.btn_manual_next);
        ManualCardUploadActivity upload = opened(details, ManualCardUploadActivity.class);
        // "e 1234 567" is expected to arrive as "E1234567": spaces removed and the letter
        // upper-cased.
        assertEquals("E1234567", upload.getIntent().getStringExtra("kyc_card_id"));
        // The passport choice is expected to travel as card type 3, and 0 is only the fallback if
        // the extra is missing.
        assertEquals(3, upload.getIntent().getIntExtra("kyc_card_type", 0));

        takePhoto(upload, R.id.iv_kyc_card_pic);
        tap(upload, R.id.btn_kyc_upload_next);
        SmartVideoKycActivity video = opened(upload, SmartVideoKycActivity.class);
        // When the video screen is reached from the manual flow, its link to the manual check is
        // hidden.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.tv_enter_artificial_kyc).getVisibility());
        record(video);
        // The manual flow ends with the upload-success message, not the success message of the
        // quick check.
        waitShows(video.getString(R.string.txt_kyc_info_upload_success));

        KycUserInfoActivity info = open(KycUserInfoActivity.class, new Intent());
        // After upload, the back end reports the check as still being handled.
        waitFor(() -> text(info, R.id.tv_kyc_status).equals(info.getString(R.string.txt_kyc_dealing)));
    }

    /** Missing details, a card photo not yet taken, and a rejected check that offers a new one. */
    @Test
    public void incompleteOrRejectedChecks() {
        register("13800000053");
        ManualKycActivity details = open(ManualKycActivity.class, new Intent());
        type(details, R.id.et_kyc_manual_card_id, "E1234567");
        // Only the card number is filled in, so the missing-details hint is expected.
        tap(details, R.id.btn_manual_next);
        assertTrue(shows(details.getString(R.string.transfer_info_null_hint)));

        // The upload screen gets only a country code, so no photo has been taken when next is
        // tapped.
        ManualCardUploadActivity upload = open(ManualCardUploadActivity.class, new Intent().putExtra("kyc_country_code", "+86"));
        tap(upload, R.id.btn_kyc_upload_next);
        assertTrue(shows(upload.getString(R.string.txt_kyc_upload_empty_error)));

        // A rejected status is built by hand and passed as an extra, so this part needs no back
        // end.
        KycUserStatus rejected = new KycUserStatus();
        rejected.setStatus(0);
        rejected.setAuditStatus(3);
        rejected.setRemark("The photo is blurred");
        KycUserInfoActivity info = open(KycUserInfoActivity.class, new Intent().putExtra("user_kyc_info", rejected));
        // Status 0 with audit status 3 is expected to show the second error text.
        assertEquals(info.getString(R.string.txt_kyc_info_error2), text(info, R.id.tv_kyc_status));
        // The remark is shown to the user as given.
        assertEquals("The photo is blurred", text(info, R.id.tv_kyc_error));
        tap(info, R.id.btn_goto_manual_kyc);
        // The retry button goes back to the choice screen, where either check can be started
        // again.
        opened(info, KycActivity2.class);
    }

    /** Camera from the action sheet; the camera app hands back a small picture. */
    private static void takePhoto(Activity screen, int picture) {
        // Tapping the picture opens an action sheet, which is the latest dialog.
        tap(screen, picture);
        // The camera item is found by its label text inside that dialog's window.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.txt_kyc_camera)));
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // A 64 by 40 bitmap under the "data" extra is the small picture that a camera capture
        // hands back; RESULT_OK makes the screen take it.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)));
        // Lets the screen finish handling the picture before the caller checks it.
        shadowOf(getMainLooper()).idle();
    }

    /** The recorder page: hold the button two seconds, confirm, and hand the video back. */
    private static void record(SmartVideoKycActivity screen) {
        // Opening the video screen has already started the recorder for a result, so there is
        // nothing to tap first.
        ShadowActivity.IntentForResult recorder = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(VideoActivity.class.getName(), recorder.intent.getComponent().getClassName());
        VideoActivity camera = open(VideoActivity.class, recorder.intent);
        ViewGroup view = camera.findViewById(R.id.jcameraview);
        // The record button is taken as the third child of the camera view.
        View button = view.getChildAt(2);
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moves the looper clock 2.5 seconds while the button is held, which is past the
        // two-second hold.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Releasing the button ends the recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        tap(findText(camera, camera.getString(R.string.confirm)));
        // Confirming closes the recorder, which sets its result first.
        assertTrue(camera.isFinishing());
        // The recorder's result code and intent are handed back to the video screen.
        shadowOf(screen).receiveResult(recorder.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // A short idle lets the video screen start its upload before the caller waits for the
        // outcome.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
