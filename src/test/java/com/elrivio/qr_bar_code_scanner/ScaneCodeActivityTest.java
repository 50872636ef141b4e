/*
 * Drives the scanner screen under Robolectric. Before each test, a launched activity with the
 * camera granted is created. Each test then feeds that activity QR frames through StartApp.scan
 * and checks the stored history row, the intent that was started, and any dialog or toast that
 * appeared. The route helper ties a code to its expected type label and the intent it produced, so
 * most tests read as a list of codes and results. Separate tests cover the content screen, the
 * history list, the share menu, the APK copy and the batch contact insert.
 */
package com.elrivio.qr_bar_code_scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents.Insert;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.Result;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.dm7.barcodescanner.core.ViewFinderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScaneCodeActivityTest {

    /**
     * Replaced before every test by launch, so each test starts from a freshly set up scanner
     * screen.
     */
    ScaneCodeActivity activity;

    @Before
    public void launch() throws Exception {
        activity = StartApp.launch();
    }

    /** Scans the code, checks the history row it stored and returns the activity it started. */
    private Intent route(String code, String type) throws Exception {
        StartApp.scan(activity, code);
        Cursor cursor = activity.mydb.getAllData();
        // getAllData returns rows oldest first, so moveToLast picks the row this scan just wrote;
        // columns 1 and 2 are TYPE and CONTENT.
        cursor.moveToLast();
        assertEquals(type, cursor.getString(1));
        assertEquals(code, cursor.getString(2));
        cursor.close();
        // Robolectric queues started intents and this pops the oldest one, so the caller gets this
        // scan's intent only if earlier intents were already taken.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper lets the button's handler and any work it posts finish before the
     * caller checks the result.
     */
    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannerScreenShowsTheViewfinderAndAsksForTheCamera() {
        // Child 1 of the scanner view is the viewfinder; child 0 is the camera preview that launch
        // prepared.
        ViewFinderView finder = (ViewFinderView) StartApp.scannerView(activity).getChildAt(1);
        // The bitmap gives the viewfinder a canvas to draw on, so its framing rect and drawn text
        // can be inspected.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 414, Bitmap.Config.ARGB_8888));
        finder.draw(canvas);
        Rect frame = finder.getFramingRect();
        assertEquals(frame.width(), frame.height());
        assertEquals("QR Bar Code Scanner", shadowOf(canvas).getDrawnTextEvent(0).text);
        // The app name is the first text drawn, and its baseline y lies past the frame's bottom
        // edge, so it sits below the square.
        assertTrue(shadowOf(canvas).getDrawnTextEvent(0).y > frame.bottom);

        // With CAMERA denied and no rationale flagged, a new activity requests exactly the camera
        // permission right away.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScaneCodeActivity asked = Robolectric.buildActivity(ScaneCodeActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(asked).getLastRequestedPermission().requestedPermissions);

        // Once a rationale is flagged, the activity requests nothing until the positive button of
        // its Permission needed dialog is tapped.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ScaneCodeActivity refused = Robolectric.buildActivity(ScaneCodeActivity.class).setup().get();
        assertNull(shadowOf(refused).getLastRequestedPermission());
        assertEquals("Permission needed", text((AlertDialog) ShadowDialog.getLatestDialog(), androidx.appcompat.R.id.alertTitle));
        click(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(refused).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void scanStoresTheResultWithItsDateAndTimes() throws Exception {
        route("hello world", "TEXT");
        Cursor cursor = activity.mydb.getAllData();
        cursor.moveToLast();
        // Column 3 must be today's date in dd-MM-yyyy, and column 4 is 24-hour HH:mm:ss. Column 5
        // formats that same time as hh:mma, so 14:05:09 becomes 02:05PM.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), cursor.getString(3));
        assertTrue(cursor.getString(4).matches("\\d\\d:\\d\\d:\\d\\d"));
        Date time = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(cursor.getString(4));
        assertEquals(new SimpleDateFormat("hh:mma", Locale.US).format(time), cursor.getString(5));

        // The preview resumes, so the next code is read too; an empty result stores nothing.
        route("12345", "Numbers");
        activity.handleResult(new Result("", null, null, null));
        assertEquals(2, activity.mydb.getAllData().getCount());
    }

    @Test
    public void linkShowsTheAttentionDialog() throws Exception {
        // A link does not start an activity at once; it shows the Attention dialog with the URL as
        // its message.
        route("https://example.com", "Link");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Attention", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals("https://example.com", text(dialog, android.R.id.message));
        // The positive button copies the URL to the clipboard and closes the dialog.
        click(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        route("https://example.com", "Link");
        // The negative button only dismisses the dialog, so no intent is queued.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        route("https://example.com", "Link");
        // The neutral button opens the URL through ACTION_VIEW.
        click(DialogInterface.BUTTON_NEUTRAL);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com"), intent.getData());
    }

    @Test
    public void smsOpensTheMessageWithItsBody() throws Exception {
        // The SMSTO text splits at its colons: for SMSTO:123:hi there, 123 becomes the smsto: URI
        // and hi there becomes the sms_body extra.
        Intent intent = route("SMSTO:123:hi there", "Send SMS");
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(Uri.parse("smsto:123"), intent.getData());
        assertEquals("hi there", intent.getStringExtra("sms_body"));

        // Without a third part, the body extra is an empty string rather than missing.
        assertEquals("", route("SMSTO:456", "Send SMS").getStringExtra("sms_body"));
    }

    @Test
    public void emailOpensAChooserOverTheMailto() throws Exception {
        // The MATMSG fields fill a mailto URI with percent-encoded parts: @ becomes %40, the space
        // %20 and & %26, so b&c stays one body value instead of splitting the query.
        Intent chooser = route("MATMSG:TO:a@b.com;SUB:s x;BODY:b&c;;", "Send Email");
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:a%40b.com?subject=s%20x&body=b%26c", intent.getDataString());
        // An empty SUB and a missing BODY still produce subject= and body= keys, with empty
        // values.
        intent = route("MATMSG:TO:a@b.com;SUB:;;", "Send Email").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:a%40b.com?subject=&body=", intent.getDataString());
    }

    @Test
    public void phoneOpensTheDialer() throws Exception {
        // The TEL: prefix becomes a lower-case tel: URI for the dialer, with the number kept, plus
        // sign included.
        Intent intent = route("TEL:+123", "Telephone");
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals(Uri.parse("tel:+123"), intent.getData());
    }

    @Test
    public void contactOpensTheContactEditor() throws Exception {
        Intent intent = route("BEGIN:VCARD\nN:Doe;John\nNOTE:met at the fair\nFN:John Doe\nTITLE:Boss\nORG:Acme\nEMAIL:j@x.com\n"
                + "TEL;WORK:111\nTEL;CELL:222\nADR:;;Main St;Town;ST;12345;Land\nEND:VCARD", "Contact");
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals("John Doe", intent.getStringExtra(Insert.NAME));
        // The ADR parts ;;Main St;Town;ST;12345;Land come out as street, zip code, city, state and
        // country, joined by single spaces.
        assertEquals("Main St 12345 Town ST Land", intent.getStringExtra(Insert.POSTAL));
        assertEquals("j@x.com", intent.getStringExtra(Insert.EMAIL));
        assertEquals("Acme", intent.getStringExtra(Insert.COMPANY));
        assertEquals("Boss", intent.getStringExtra(Insert.JOB_TITLE));
        ArrayList<ContentValues> data = intent.getParcelableArrayListExtra(Insert.DATA);
        // There are three DATA rows: the work number, the cell number mapped to TYPE_MOBILE, and a
        // website row.
        assertEquals(3, data.size());
        assertEquals("111", data.get(0).getAsString(Phone.NUMBER));
        assertEquals(Phone.TYPE_WORK, (int) data.get(0).getAsInteger(Phone.TYPE));
        assertEquals(Phone.TYPE_MOBILE, (int) data.get(1).getAsInteger(Phone.TYPE));
        assertEquals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, data.get(2).getAsString(ContactsContract.Data.MIMETYPE));

        // A second contact carries only its own fields.
        intent = route("BEGIN:VCARD\nTEL;HOME:333\nEND:VCARD", "Contact");
        // A card with only a HOME number still yields two DATA rows, and with no FN line the name
        // extra is absent, so no field carries over from the previous contact.
        assertEquals(2, intent.getParcelableArrayListExtra(Insert.DATA).size());
        assertNull(intent.getStringExtra(Insert.NAME));
    }

    @Test
    public void wifiAndPlainTextOpenTheContentScreen() throws Exception {
        // Wi-Fi text, plain words, digits and text with symbols each get their own type label, but
        // all of them open ContentActivity with the raw code as its text extra.
        String[][] codes = {{"WIFI:S:home;T:WPA;P:secret;;", "WIFI"}, {"hello world", "TEXT"}, {"12345", "Numbers"}, {"50% off!", "Content"}};
        for (String[] code : codes) {
            Intent intent = route(code[0], code[1]);
            assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(code[0], intent.getStringExtra("text"));
        }

        // The content screen opens only once the row is written.
        activity.mydb.getWritableDatabase().execSQL("drop table " + databasehelper.TABLE_NAME);
        // With the table gone the insert fails and insertData returns false, so this scan must
        // start nothing.
        activity.handleResult(new Result("abc", null, null, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void contentScreenShowsTheText() {
        // The content screen reads the text extra in onCreate, so the extra must already be on the
        // starting intent.
        Intent intent = new Intent(activity, ContentActivity.class).putExtra("text", "hello world");
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        assertEquals("hello world", ((TextView) content.findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void historyListsTheStoredScans() throws Exception {
        StartApp.scan(activity, "hello world");
        Cursor cursor = activity.mydb.getAllData();
        // The row's date and 12-hour time are read first, so the expected list item can be built
        // from them.
        cursor.moveToFirst();
        // The history menu item shows a toast and starts History.
        shadowOf(activity).clickMenuItem(R.id.nav_history);
        assertEquals("History of QR bar Code", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(History.class.getName(), intent.getComponent().getClassName());

        History history = Robolectric.buildActivity(History.class, intent).setup().get();
        ListView list = history.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        // Each list item puts the type, the text, and the date followed by the 12-hour time on
        // separate lines, taken from columns 1, 2, 3 and 5.
        assertEquals("TEXT\nhello world\n" + cursor.getString(3) + " " + cursor.getString(5), list.getAdapter().getItem(0));
    }

    @Test
    public void shareOpensAChooserNamingTheApp() {
        // The share item wraps an ACTION_SEND plain-text intent in a chooser, and the inner intent
        // travels as the chooser's EXTRA_INTENT.
        shadowOf(activity).clickMenuItem(R.id.nav_share);
        assertEquals("Share Code", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("QR Bar Code Scanner"));
        // The shared text carries the app name and a details link with this package id.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.elrivio.qr_bar_code_scanner"));
    }

    @Test
    public void shareApkCopiesTheLauncherApk() throws Exception {
        // The installed APK path comes from publicSourceDir, and the copy must match it byte for
        // byte.
        File apk = new File(activity.getApplicationInfo().publicSourceDir);
        activity.shareAPK(activity.getPackageName());
        File copy = new File(Environment.getExternalStorageDirectory(), "Folder/QR Bar Code Scanner.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(Uri.fromFile(copy), activity.arrayListapkFilepath.get(0));
        // An unknown package adds no entry, so the list still holds only the first file URI.
        activity.shareAPK("no.such.package");
        assertEquals(1, activity.arrayListapkFilepath.size());
    }

    @Test
    public void addToContactListAppliesOneBatch() throws Exception {
        // Two numbers give four operations in one batch, with the RawContacts insert first and the
        // last one aimed at Data.CONTENT_URI.
        ScaneCodeActivity.addToContactList(activity, "Jane", new String[]{"111", "222"});
        List<ContentProviderOperation> ops = shadowOf(activity.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertEquals(4, ops.size());
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, ops.get(0).getUri());
        assertEquals(ContactsContract.Data.CONTENT_URI, ops.get(3).getUri());
        // After the batch, the activity opens the contacts directory with ACTION_INSERT and the
        // vnd.android.cursor.dir/contact type.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals("vnd.android.cursor.dir/contact", intent.getType());
    }
}
