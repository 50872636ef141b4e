package com.elrivio.qr_bar_code_scanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.Arrays;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric hosts the app, and this runner plays the device's part. It grants CAMERA,
 * registers a back camera, starts the launcher activity, then hands each code given as -Dcode1,
 * -Dcode2, ... to the scanner view as a camera frame holding it as a QR code, and prints what the
 * app did. The plain test run leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ScaneCodeActivity activity = launch();
        Dialog dialog = null;
        Toast toast = null;
        for (int i = 1; System.getProperty("code" + i) != null; i++) {
            String code = System.getProperty("code" + i);
            scan(activity, code);
            System.out.println("scanned: " + code);
            Cursor cursor = activity.mydb.getAllData();
            while (cursor.moveToNext()) {
                System.out.println("  history: " + cursor.getString(1) + " | " + cursor.getString(2) + " | "
                        + cursor.getString(3) + " " + cursor.getString(4) + " " + cursor.getString(5));
            }
            cursor.close();
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("  started: " + intent);
                if (intent.getExtras() != null) {
                    for (String key : intent.getExtras().keySet()) {
                        System.out.println("    " + key + " = " + intent.getExtras().get(key));
                    }
                }
            }
            if (ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("  dialog: " + ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText()
                        + " | " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            }
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Grants CAMERA, registers a back camera and starts the launcher activity. */
    static ScaneCodeActivity launch() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ScaneCodeActivity activity = Robolectric.buildActivity(ScaneCodeActivity.class).setup().get();
        // The scanner view opens the camera on a thread of its own, then lays out its preview.
        for (int i = 0; i < 500 && scannerView(activity).getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The preview surface is ready: the scanner view sets the camera's preview size up for it.
        ((CameraPreview) scannerView(activity).getChildAt(0)).showCameraPreview();
        return activity;
    }

    static ZXingScannerView scannerView(ScaneCodeActivity activity) {
        return (ZXingScannerView) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
    }

    /**
     * Draws the code as a QR code, black on white, into an NV21 frame of the camera's preview size,
     * inside the part that the scanner view decodes, hands the frame to the view as its camera
     * would, and lets the main looper run until the preview has resumed.
     */
    static void scan(ScaneCodeActivity activity, String code) throws WriterException {
        Camera camera = Camera.open(0);
        Camera.Size preview = camera.getParameters().getPreviewSize();
        Rect rect = scannerView(activity).getFramingRectInPreview(preview.width, preview.height);
        int size = Math.min(rect.width(), rect.height());
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[preview.width * preview.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, preview.width * preview.height, (byte) 255);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (matrix.get(x, y)) {
                    frame[(rect.top + y) * preview.width + rect.left + x] = 0;
                }
            }
        }
        scannerView(activity).onPreviewFrame(frame, camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
