/*
 * Scans QR codes and barcodes with the camera, saves each decoded text to a history database, and
 * routes it by its shape. onCreate puts a ZXingScannerView with a custom viewfinder into the
 * layout and asks for camera permission if it is missing. onResume registers this activity as the
 * result handler and starts the camera, and onPause stops it. handleResult timestamps each scan,
 * stores a row with a category label through mydb.insertData, and then shows a URL dialog or opens
 * an SMS, email, dialer, contact or content screen. Contact cards pass through
 * addAsContactConfirmed, which fills the shared vcard and phone and email lists before it builds
 * the contact-insert intent.
 */
package com.elrivio.qr_bar_code_scanner;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Receives decoded barcodes through ZXingScannerView.ResultHandler. The scanner view, the
 * clipboard manager and the database helper are created in onCreate, and the later methods use
 * them on the assumption that onCreate has already run.
 */
public class ScaneCodeActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler{

    DrawerLayout drawer;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Assigned when the instance is built, so it holds the activity itself. The toasts and the
     * dialog builder use it as their Context.
     */
    Context context=this;
    Toolbar toolbar;
    NavigationView navigationView;
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * After onCreate this refers to the anonymous subclass that was added to content_frame. Every
     * start, stop and resume of the camera goes through this field.
     */
    private ZXingScannerView ScannerView;
    /**
     * Holds the text of the most recent scan. The URL dialog's button listeners read this field
     * when they are clicked, not a copy taken when the dialog was built.
     */
    String Stringresult;
    ClipboardManager clipboardManager;
    /**
     * Gathers a file URI for each APK copy that shareAPK writes successfully.
     */
    ArrayList<Uri> arrayListapkFilepath = new ArrayList<>();
    databasehelper mydb;
    /**
     * Request code passed to requestPermissions for the camera permission.
     */
    private int Camera_permsion=1;

    /**
     * The parsed contact card and its phone and email lists are fields shared across scans.
     * addAsContactConfirmed resets all three before it parses each new card.
     */
    Vcard vcard=new Vcard();
    ArrayList<PhonesNumberList> phonesNumberLists = new ArrayList<>();
    ArrayList<EmailListst> emailLists=new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.ScannerView = new ZXingScannerView(this);
        setContentView(R.layout.content_fram);

        mydb=new databasehelper(this);
        clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);


        ViewGroup contentFrame = findViewById(R.id.content_frame);

        // The anonymous subclass overrides createViewFinderView so that the library draws
        // CustomViewFinderView over the camera preview instead of its default frame.
        ScannerView = new ZXingScannerView( this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new ScaneCodeActivity.CustomViewFinderView(context);
            }
        };
        // content_frame must exist in the content_fram layout. If findViewById returned null, this
        // call would throw.
        contentFrame.addView(this.ScannerView);

        // Hands this activity to the view as the receiver of decoded results. The camera itself is
        // started later, in onResume.
        this.ScannerView.resumeCameraPreview(this);
        // Requests the permission only when it has not been granted. Without it the scanner view
        // cannot open the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                CameraPermission();
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item id, including ids this switch does not handle.
        int id = item.getItemId();
        switch (id)
            {
                case R.id.nav_history:

                    Toast.makeText(context, "History of QR bar Code", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(),History.class));

                    break;
                case R.id.nav_share:
                {
                    // Builds a plain-text share message from the app name and the store page for
                    // this package. createChooser makes the system show an app picker every time.
                    Intent sendInt = new Intent(Intent.ACTION_SEND);
                    sendInt.setType("text/plain");
                    String text ="Check out "+getResources().getString(R.string.app_name)+",is a best application." ;
                    String text2 =getResources().getString(R.string.app_name)+". https://play.google.com/store/apps/details?id="+getPackageName();
                    sendInt.putExtra(Intent.EXTRA_TEXT,text+text2);
                    sendInt.putExtra(Intent.EXTRA_SUBJECT,"Subject");
                    startActivity(Intent.createChooser(sendInt,"Share "+getResources().getString(R.string.app_name)));
                    Toast.makeText(context, "Share Code", Toast.LENGTH_SHORT).show();

                }

                    break;



            }
        return true;
    }

    /**
     * Looks through the launcher activities for ones in the given package. It copies that
     * package's installed APK (publicSourceDir) into a "Folder" directory on external storage,
     * names the copy after the app label, and records the copy's URI. If several launcher
     * activities match, each match repeats the copy, and f ends up as the file from the last
     * match.
     */
    public void shareAPK(String packageName)
    {
//code to share APK
        InputStream in;
        OutputStream out;
        File f = null;Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        for(ResolveInfo ri: getPackageManager().queryIntentActivities(i, 0)){
            if(ri.activityInfo.packageName.equals(packageName))
            {
                File file = new File(ri.activityInfo.applicationInfo.publicSourceDir);
                Log.v("file--", " "+file.getName()+"----"+ri.loadLabel(getPackageManager()));

                try{
                    String namex=ri.loadLabel(getPackageManager()).toString();
                    Log.d("file_name--", " "+namex);
                    // The target directory is created on demand. The file name comes from the app
                    // label plus ".apk".
                    f=new File(Environment.getExternalStorageDirectory().toString()+"/Folder");
                    f.mkdirs();
                    f=new File(f.getPath()+"/"+namex+".apk");
                    f.createNewFile();
                    in = new FileInputStream(file);
                    out = new FileOutputStream(f);
                    // Copies in 4096-byte chunks until read returns 0 or -1 at the end of the
                    // stream.
                    byte[]buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf))>0){
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                    System.out.println("File copied.");
                }
                catch(FileNotFoundException ex){
                    System.out.println(ex.getMessage() + " in the specified directory.");
                    // Clearing f keeps a failed copy out of arrayListapkFilepath.
                    f = null;

                }
                catch(IOException e){
                    System.out.println(e.getMessage());
                    f = null;
                }
            }
        }
        // Only a copy that was written is recorded; an unknown package or a failed copy adds none.
        if (f != null)
            arrayListapkFilepath.add(Uri.fromFile(f));


    }


    @Override
    public void handleResult(final Result result) {

            // The date and the 24-hour time come from two separate Date objects. The time string
            // is then split to derive a 12-hour display form.
            String Date=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
            String Time=new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        String[] arrSplit = Time.split(":");

        String Min = arrSplit[1];
        int min = Integer.parseInt(Min);
        String hours = arrSplit[0];
        int hour=Integer.parseInt(hours);
        // convert to 12-hour clock
        String am_pm="PM";
        // Maps the 24-hour value to a 12-hour value. For example, 00:05 becomes 12:05AM, 09:15
        // becomes 09:15AM, 12:30 becomes 12:30PM and 13:07 becomes 01:07PM. Seconds are dropped.
        if (hour == 0) {
            hour += 12;
            am_pm = "AM";
        } else if (hour == 12) {
            am_pm = "PM";
        } else if (hour > 12) {
            hour -= 12;
            am_pm = "PM";
        } else {
            am_pm = "AM";
        }
        // Puts the AM/PM marker right after the minutes with no space, for example "01:07PM".
        String formattedTime = String.format("%02d:%02d", hour, min) + am_pm;

        // ZXing's Result.toString returns the decoded text, so this field holds the raw scanned
        // string.
        Stringresult=result.toString();
        // The library stops delivering results after one scan until its preview is resumed. This
        // runnable resumes it after 2000 ms so that the next code can be read.
        Handler handler=new Handler();
        Runnable r=new Runnable() {
            public void run() {
                ScannerView.resumeCameraPreview(ScaneCodeActivity.this);
            }
        };
        handler.postDelayed(r,2000);

        // Web URLs are checked first, so any text that matches as a whole is stored as "Link" even
        // if it also fits a later branch. The camera is stopped while the dialog is open.
        if(isValidUrl(Stringresult)){
            ScannerView.stopCamera();
            mydb.insertData("Link",Stringresult,Date,Time,formattedTime);
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context);

            final AlertDialog alertDialog;
            materialAlertDialogBuilder.setTitle("Attention");
            materialAlertDialogBuilder.setMessage(Stringresult);
            // Copy puts the text on the clipboard and restarts the camera.
            materialAlertDialogBuilder.setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    ClipData clipData=ClipData.newPlainText("text",Stringresult);
                    clipboardManager.setPrimaryClip(clipData);
                    ScannerView.startCamera();
                    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                }

            });
            // Cancel only restarts the camera.
            materialAlertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ScannerView.startCamera();
                    Toast.makeText(context, "Cancelled to proceed", Toast.LENGTH_SHORT).show();

                }
            });
            // Proceed hands the text to whatever app handles ACTION_VIEW for that URI. It does not
            // restart the camera here; onResume starts the camera again when the user returns.
            materialAlertDialogBuilder.setNeutralButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent =new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Stringresult));
                    startActivity(intent);
                    Toast.makeText(context, "Opening in Browser", Toast.LENGTH_SHORT).show();
                }
            });
            alertDialog=materialAlertDialogBuilder.create();
            // Because the dialog cannot be dismissed by tapping outside it, the user has to choose
            // one of the three buttons.
            alertDialog.setCancelable(false);
            alertDialog.show();

        }else if(!result.toString().equalsIgnoreCase("")){
            // Splits on colons and compares the first token case-insensitively to pick the format.
            // An empty scan fails the check above, so nothing is stored or opened for it.
            final String[] split = Stringresult.split(":");

            if (split[0].equalsIgnoreCase("SMSTO")) {
                        // For "SMSTO:12345:hello" the number is "12345" and the body is "hello".
                        // Only the text up to the next colon becomes the body, and a missing third
                        // part gives an empty body.
                        mydb.insertData("Send SMS",Stringresult,Date,Time,formattedTime);
                        Uri uAri = Uri.parse("smsto:"+split[1]);
                        Intent sIntent = new Intent(Intent.ACTION_SENDTO, uAri);
                        sIntent.putExtra("sms_body",split.length > 2 ? split[2] : "");
                        startActivity(sIntent);

                    }else if( split[0].equalsIgnoreCase("MATMSG")){

                        mydb.insertData("Send Email",Stringresult,Date,Time,formattedTime);

                        String to[] =split[2].split(";");
                        // Missing or empty subject and body fields become empty strings.
                        String Subject[]=(split.length > 3 ? split[3] : "").split(";", -1);
                        String body[]=(split.length > 4 ? split[4] : "").split(";", -1);

                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse("mailto:"+Uri.encode(to[0])+"?subject="+Uri.encode(Subject[0])+"&body="+Uri.encode(body[0])));
                        startActivity(Intent.createChooser(emailIntent,"Send mail..."));



                    }
                    else if(split[0].equalsIgnoreCase("Tel")){
                        // ACTION_DIAL only fills in the number on the dialer screen. It does not
                        // place the call.
                        mydb.insertData("Telephone",Stringresult,Date,Time,formattedTime);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+split[1]));
                        startActivity(intent);



                    }
                    else if(split[0].equalsIgnoreCase("Begin")){
                        // Matches "BEGIN:VCARD", since the first token is compared ignoring case.
                        // The whole card text goes to the parser below.
                        mydb.insertData("Contact",Stringresult,Date,Time,formattedTime);

                        addAsContactConfirmed(this,Stringresult);

                    }
                    else if (Stringresult.startsWith("WIFI")) {
                        // Unlike the colon-token checks above, this prefix test is case-sensitive.
                        // The full decoded text is passed to ContentActivity under the "text" key.
                        mydb.insertData("WIFI",Stringresult,Date,Time,formattedTime);

                        Intent intent = new Intent(getApplicationContext(),ContentActivity.class);
                        intent.putExtra("text",""+result);
                        startActivity(intent);
                    }
                    else if (Stringresult.matches("[a-zA-Z ]+"))
                    {

                        // Text made only of letters and spaces is stored as "TEXT", only digits as
                        // "Numbers", and anything else as "Content". For example, "Hello World" is
                        // TEXT, "12345" is Numbers and "12-34" is Content. ContentActivity opens
                        // only if insertData returns true.
                        String StringCode="TEXT";
                        boolean isinserred;
                        isinserred=mydb.insertData(StringCode,Stringresult,Date,Time,formattedTime);
                        if(isinserred==true){
                            Intent intent = new Intent(getApplicationContext(),ContentActivity.class);
                            intent.putExtra("text",""+result);
                            startActivity(intent);
                        }
                    }
                    else if (Stringresult.matches("[0-9]+"))
                    {
                        String StringCode="Numbers";
                        boolean isinserred;
                        isinserred=mydb.insertData(StringCode,Stringresult,Date,Time,formattedTime);
                        if(isinserred==true) {
                            Intent intent = new Intent(getApplicationContext(),ContentActivity.class);
                            intent.putExtra("text",""+result);
                            startActivity(intent);
                        }
                    }
                    else{
                        String StringCode="Content";
                        boolean isinserred;
                        isinserred=mydb.insertData(StringCode,Stringresult,Date,Time,formattedTime);
                        if(isinserred==true) {
                            Intent intent = new Intent(getApplicationContext(),ContentActivity.class);
                            intent.putExtra("text",""+result);
                            startActivity(intent);
                        }
                    }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        ScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered again on every resume before the camera starts.
        this.ScannerView.setResultHandler(this);
        this.ScannerView.startCamera();
    }

    private boolean isValidUrl(String url){

        // Matches the lowercased text against Android's WEB_URL pattern. Because matches()
        // requires the whole string to fit, text with words around a link fails this check.
        final Pattern URL = Patterns.WEB_URL;

        final Matcher matcher = URL.matcher(url.toLowerCase());

        return matcher.matches();
    }


    private void CameraPermission() {

        // The rationale dialog appears only when the system reports that an explanation should be
        // shown. Its "ok" button sends the same request as the else branch, and "cancel" closes
        // the dialog without asking.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Permission needed")
                    .setMessage("This permission is needed to Use Mobile Camera")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ScaneCodeActivity.this, new String[]{Manifest.permission.CAMERA},Camera_permsion);
                        }
                    }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Camera_permsion);
        }
    }


    private void shareContact(String vCard) {
        // Appends the given string as a path segment to the contacts vCard URI and sends it as the
        // stream of an ACTION_INSERT intent typed text/x-vcard.
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI,vCard);
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("text/x-vcard");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
        Intent.createChooser(intent, "choose lanucher");
    }


        /**
         * Parses a vCard line by line into the shared vcard and phone list. It then opens the
         * system contact editor prefilled with those values, started from the given context.
         * Nothing is written to the contacts database here.
         */
        public void addAsContactConfirmed(final Context contex, final String vCard) {


            // Each contact starts from empty fields, so none of an earlier scan's values carry over.
            vcard = new Vcard();
            phonesNumberLists.clear();
            emailLists.clear();
            // Splits on "\n" only. Each line is classified by its prefix, and the first matching
            // branch wins.
            String vCardLines[] = vCard.split("\n");
            for (int i = 0; i < vCardLines.length; i++) {
                // "N:Doe;John" sets last name Doe and first name John. Java's split drops trailing
                // empty fields, so "N:Doe;John;;;" also gives two parts. "N:Doe;John;Q" gives
                // three parts, and then neither name is set.
                if (vCardLines[i].startsWith("N:")) {
                    String name[] = vCardLines[i].replace("N:", "").split(";");
                    if (name.length == 2) {
                        vcard.setLastName(name[0]);
                        vcard.setFirtsName(name[1]);
                    } else if (name.length == 1) {
                        vcard.setLastName(name[0]);
                    }
                } else if (vCardLines[i].startsWith("FN")) {
                    String displayName[] = vCardLines[i].split(":");
                    if (displayName.length == 2) {
                        vcard.setDisplayName(displayName[1]);
                    }
                } else if (vCardLines[i].startsWith("TITLE")) {
                    String titles[] = vCardLines[i].split(":");
                    if (titles.length == 2) {
                        vcard.setTitle(titles[1]);
                    }
                } else if (vCardLines[i].startsWith("ORG")) {
                    String orgs[] = vCardLines[i].split(":");
                    if (orgs.length == 2) {
                        vcard.setOrg(orgs[1]);
                    }
                } else if (vCardLines[i].startsWith("URL")) {
                    // A value that itself contains a colon, such as a URL with a scheme, splits
                    // into three or more parts. In that case the line leaves the field unset.
                    String urls[] = vCardLines[i].split(":");
                    if (urls.length == 2) {
                        vcard.setUrl(urls[1]);
                    }
                } else if (vCardLines[i].startsWith("EMAIL")) {
                    String emails[] = vCardLines[i].split(":");
                    if (emails.length == 2) {
                        vcard.setEmail(emails[1]);
                    }
                } else if (vCardLines[i].startsWith("TEL")) {
                    // The phone type comes from a substring search of the whole line, checked in
                    // the order work, cell, fax, home, custom. "TEL;TYPE=WORK,FAX:123" therefore
                    // becomes Work. A line with none of these words is labelled "cell".
                    String tel=vCardLines[i];
                    String phones[] = tel.split(":");
                    if (tel.toLowerCase().contains("work")) {
                        if (phones.length == 2) {
                            phonesNumberLists.add(new PhonesNumberList(phones[1],"Work"));
                        }
                    } else if (tel.toLowerCase().contains("cell")) {
                        if (phones.length == 2) {
                            phonesNumberLists.add(new PhonesNumberList(phones[1],"Cell"));
                        }
                    } else if (tel.toLowerCase().contains("fax")) {
                        if (phones.length == 2) {
                            phonesNumberLists.add(new PhonesNumberList(phones[1],"Fax"));
                        }
                    }else if (tel.toLowerCase().contains("home")) {
                        if (phones.length == 2) {
                            phonesNumberLists.add(new PhonesNumberList(phones[1],"Home"));
                        }
                    }else if (tel.toLowerCase().contains("custom")) {
                        if (phones.length == 2) {
                            phonesNumberLists.add(new PhonesNumberList(phones[1],"Custom"));
                        }
                    }
                    else {
                        if (phones.length == 2) {
                            phonesNumberLists.add(new PhonesNumberList(phones[1],"cell"));
                        }
                    }
                } else if (vCardLines[i].startsWith("EMAL")) {
                    String EMAL=vCardLines[i];

                    String email[] = EMAL.split(":");

                    if (EMAL.toLowerCase().contains("work")) {
                        emailLists.add(new EmailListst(email[1],"Work"));
                    } else if (EMAL.toLowerCase().contains("cell")) {
                        emailLists.add(new EmailListst(email[1],"cell"));
                    }
                    else if (EMAL.toLowerCase().contains("fax")) {
                        emailLists.add(new EmailListst(email[1],"fax"));
                    }
                    else if (EMAL.toLowerCase().contains("home")) {
                        emailLists.add(new EmailListst(email[1],"Home"));
                    }       else if (EMAL.toLowerCase().contains("custom")) {
                        emailLists.add(new EmailListst(email[1],"Work"));
                    }



                } else if (vCardLines[i].startsWith("ADR")) {
                    // Always keeps the raw line, then splits on semicolons. For "ADR:;;1 Main
                    // St;Town;ST;12345;US" there are seven parts, and indexes 2 to 6 become
                    // street, city, state, zip and country. Fewer parts set only the leading
                    // fields. More than seven parts set none of them.
                    String adr[] = vCardLines[i].split(";");
                    vcard.setAdr(vCardLines[i]);
                    if (adr.length == 3) {

                        vcard.setStreet(adr[2]);
                    } else if (adr.length == 4) {
                        vcard.setStreet(adr[2]);
                        vcard.setCity(adr[3]);
                    } else if (adr.length == 5) {
                        vcard.setStreet(adr[2]);
                        vcard.setCity(adr[3]);
                        vcard.setState(adr[4]);
                    } else if (adr.length == 6) {
                        vcard.setStreet(adr[2]);
                        vcard.setCity(adr[3]);
                        vcard.setState(adr[4]);
                        vcard.setZipCode(adr[5]);
                    } else if (adr.length == 7) {
                        vcard.setStreet(adr[2]);
                        vcard.setCity(adr[3]);
                        vcard.setState(adr[4]);
                        vcard.setZipCode(adr[5]);
                        vcard.setCountry(adr[6]);
                    }
                }

            }
            // ACTION_INSERT with the contacts content type opens the contact editor. The user has
            // to confirm before anything is saved.
            final Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);


                // Adds one Phone data row per parsed number and maps the type label ignoring case.
                // As a result, the default "cell" label becomes TYPE_MOBILE and "Fax" becomes
                // TYPE_FAX_WORK.
                ArrayList<ContentValues> data = new ArrayList<ContentValues>();
                for (int i = 0; i < phonesNumberLists.size(); i++) {
                    ContentValues row = new ContentValues();
                    row.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, (phonesNumberLists.get(i).getNumber()));
                    if (phonesNumberLists.get(i).getType().equalsIgnoreCase("Work")) {
                        row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    }
                    else if (phonesNumberLists.get(i).getType().equalsIgnoreCase("Home")) {
                        row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                    }
                    else if (phonesNumberLists.get(i).getType().equalsIgnoreCase("Fax")) {
                        row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
                    }
                    else if (phonesNumberLists.get(i).getType().equalsIgnoreCase("Cell")) {
                        row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    }
                    else if (phonesNumberLists.get(i).getType().equalsIgnoreCase("custom")) {
                        row.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                    }

                    data.add(row);

                }
                Log.d("phonelist", phonesNumberLists.size() +"length of email"+emailLists.size() );



            // A Website row is added whether or not a URL line was parsed.
            ContentValues row2 = new ContentValues();
            row2.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            row2.put(ContactsContract.CommonDataKinds.Website.URL, vcard.getUrl());
            row2.put(ContactsContract.CommonDataKinds.Website.LABEL, "Website");
            row2.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
            data.add(row2);


            // Joins the first name and the last name. "John" and "Doe" give "John Doe", and a last
            // name alone gives " Doe" with a leading space.
            String displayname = "";
            if (!TextUtils.isEmpty(vcard.getFirtsName())) {
                displayname = vcard.getFirtsName();
            }
            if (!TextUtils.isEmpty(vcard.getLastName()))
                displayname = displayname + " " + vcard.getLastName();

            if (!TextUtils.isEmpty(displayname)) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, displayname);

            }

            // Reuses the variable to build the postal string with the zip placed right after the
            // street. For example, 1 Main St, 12345, Town, ST and US give "1 Main St 12345 Town ST
            // US".
            displayname = "";

            if (!TextUtils.isEmpty(vcard.getZipCode()))
                displayname = " " + vcard.getZipCode();

            if (!TextUtils.isEmpty(vcard.getStreet())) {
                displayname = vcard.getStreet() + displayname;
            }


            if (!TextUtils.isEmpty(vcard.getCity()))
                displayname = displayname + " " + vcard.getCity();

            if (!TextUtils.isEmpty(vcard.getState()))
                displayname = displayname + " " + vcard.getState();

            if (!TextUtils.isEmpty(vcard.getCountry()))
                displayname = displayname + " " + vcard.getCountry();


            if (!TextUtils.isEmpty(displayname)) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, displayname);

            }


            // Only the single value from an "EMAIL" line reaches the editor, and it is always
            // marked as a work address.
            if (!TextUtils.isEmpty(vcard.getEmail())) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, vcard.getEmail());
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
            }

            if (!TextUtils.isEmpty(vcard.getOrg())) {
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, vcard.getOrg());
                intent.putExtra(ContactsContract.Intents.Insert.DATA, 2);
            }

            if (!TextUtils.isEmpty(vcard.getTitle()))
                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, vcard.getTitle());

            // The data list always holds at least the website row, and a list's toString is never
            // empty. So this put always runs, and it replaces the DATA value stored under the same
            // key above.
            if (!TextUtils.isEmpty(data.toString())) {
                intent.putParcelableArrayListExtra(
                        ContactsContract.Intents.Insert.DATA, data);
            }
            contex.startActivity(intent);


        }
        /**
         * Writes a contact directly through the contacts provider in one applyBatch call. The
         * batch inserts a raw contact with no account, a display-name row, and one mobile phone
         * row per number. Afterwards it logs each result URI and opens the insert screen.
         * Exceptions from the provider propagate to the caller.
         */
        public static void addToContactList(Context context, String name, String[] mobileNos) throws Exception {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // The list is still empty here, so this is 0, the index of the raw-contact insert. The
            // back references below use that index to link each data row to the raw contact
            // created in the same batch.
            int rawContactID = ops.size();


            // Adding insert operation to operations list
            // to insert a new raw contact in the table ContactsContract.RawContacts
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            // The display name is stored as a StructuredName data row attached to the new raw
            // contact.
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                    .build());

            // Every number is stored as TYPE_MOBILE. An empty array leaves only the name row.
            for (String phone : mobileNos) {
                ops.add(ContentProviderOperation.newInsert(
                        ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                rawContactID)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
            }
            // The provider resolves the back references against the results of the earlier
            // operations in this batch.
            ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            for (ContentProviderResult result : results) {
                Log.i("one", "addToContactList: " + result.uri);
            }
            Intent myIntent = new Intent(Intent.ACTION_INSERT);
            myIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            myIntent.putExtra(ContactsContract.Intents.Insert.DATA, ops);
            context.startActivity(myIntent);

        }


    /**
     * Library viewfinder that keeps the framing square and adds a fixed label drawn under it.
     */
    private static class CustomViewFinderView extends ViewFinderView {
        public static final String TRADE_MARK_TEXT = "QR Bar Code Scanner";
        public static final int TRADE_MARK_TEXT_SIZE_SP = 15;
        /**
         * Each instance has its own Paint, which init configures once.
         */
        public final Paint PAINT = new Paint();

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        /**
         * Both constructors call init. The text size is converted from sp to pixels using the
         * display metrics, so 15 sp at a scale of 2.0 becomes 30 px. The frame is kept square.
         */
        private void init() {
            PAINT.setColor(Color.WHITE);
            PAINT.setAntiAlias(true);
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    TRADE_MARK_TEXT_SIZE_SP, getResources().getDisplayMetrics());
            PAINT.setTextSize(textPixelSize);
            setSquareViewFinder(true);
        }

        @Override
        public void onDraw(final Canvas canvas) {
            // The superclass draws the frame first, and the label is drawn on top of it.
            super.onDraw(canvas);
            drawTradeMark(canvas);
        }

        private void drawTradeMark(final Canvas canvas) {
            // The framing rectangle can be null. When it exists, the baseline sits one text height
            // plus 10 px below the frame's bottom, aligned to its left edge; for example, a bottom
            // of 800 and a 30 px text give 840. Without it, the y coordinate is 10 and the x
            // coordinate is derived from the canvas height.
            final Rect framingRect = getFramingRect();
            final float tradeMarkTop;
            final float tradeMarkLeft;
            if (framingRect != null) {
                tradeMarkTop = framingRect.bottom + PAINT.getTextSize() + 10;
                tradeMarkLeft = framingRect.left;
            } else {
                tradeMarkTop = 10;
                tradeMarkLeft = canvas.getHeight() - PAINT.getTextSize() - 10;
            }
            canvas.drawText(TRADE_MARK_TEXT, tradeMarkLeft, tradeMarkTop, PAINT);
        }
    }

}
