/*
 * Uploads exported files to Google Drive. Five cards each send one fixed file from the external
 * Download folder. A Google sign-in that requests the drive.file scope runs as soon as the screen
 * is created. Its result arrives in onActivityResult under request code 400, and
 * handleSignInIntent then builds a Drive client wrapped in driveServiceHelper, which all five
 * upload methods share. Until that field is set, or if no account is signed in, a card tap shows a
 * toast and starts sign-in again. Each upload shows a progress dialog, calls createFile with a
 * local path and a Drive file name, and dismisses the dialog on success or failure. Ads come from
 * the MopubInitilizer parent, and the back, contacts, call-log and message actions are logged
 * under "upload_drive_screen".
 */
package com.apps.studio.house.smartswitchmobileapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.HashMap;

public class Send_Data_Drive extends MopubInitilizer {

    CardView callLogs, contact, setting, sms,user_dictionary;
    ImageView backBtn;
    /**
     * Used only as the request code that openFile passes to startActivityForResult.
     */
    private static final int PICK_PDF_FILE = 2;
    ListView lv;
    /**
     * Null until handleSignInIntent succeeds, and it is reassigned on each later successful
     * sign-in. The click handlers check it before any upload method uses it.
     */
    DriveServiceHelper driveServiceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send__data);

        initializeViews();
        clickListeners();
        // Sign-in starts on every onCreate, even when an account is already signed in, because
        // driveServiceHelper is built only from a sign-in result.
        requestSignIn();


        loadMopubBannerBottom();
        AlertWithNative(lv);
        loadInterstialMopub();
        // singletons and rel_ad come from MopubInitilizer.
        singletons = Singeltons.getInstance();
        // The interstitial is requested only when one is already loaded. requestMopubInterstial
        // then shows rel_ad for two seconds before showing the ad.
        if (singletons.mopubInterstitial != null && singletons.mopubInterstitial.isReady()) {
            singletons.requestMopubInterstial(rel_ad);
        }
    }

    private void initializeViews() {

        contact = findViewById(R.id.contacts_data);
        callLogs = findViewById(R.id.call_data);
        setting = findViewById(R.id.setting_data);
        sms = findViewById(R.id.message_data);

        user_dictionary = findViewById(R.id.user_dictionary_data);
        backBtn = findViewById(R.id.back_send_data);


        lv = findViewById(R.id.native_list_view);
    }

    private void clickListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAnalytic("back Pressed");
                finish();
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalytic("contacts");
                // A last signed-in account can exist while driveServiceHelper is still null, for
                // example before handleSignInIntent has finished, so sign-in is asked again then.
                if (GoogleSignIn.getLastSignedInAccount(Send_Data_Drive.this) == null || driveServiceHelper == null) {
                    Toast.makeText(Send_Data_Drive.this, "Please Signin to Continue", Toast.LENGTH_SHORT).show();
                    requestSignIn();
                } else {
                    uploadcontact();
                }
            }
        });

        callLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload file to Drive:
                sendAnalytic("call_logs");

                if (GoogleSignIn.getLastSignedInAccount(Send_Data_Drive.this) == null || driveServiceHelper == null) {
                    Toast.makeText(Send_Data_Drive.this, "Please Signin to Continue", Toast.LENGTH_SHORT).show();
                    requestSignIn();
                } else {
                    uploadcallogs();
                }
            }
        });

        // Unlike the contacts, call-log and message cards, the settings card and the
        // user-dictionary card log no analytics event.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (GoogleSignIn.getLastSignedInAccount(Send_Data_Drive.this) == null || driveServiceHelper == null) {
                    Toast.makeText(Send_Data_Drive.this, "Please Signin to Continue", Toast.LENGTH_SHORT).show();
                    requestSignIn();
                } else {
                    uploadsetting();
                }
            }
        });
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendAnalytic("messages");
                if (GoogleSignIn.getLastSignedInAccount(Send_Data_Drive.this) == null || driveServiceHelper == null) {
                    Toast.makeText(Send_Data_Drive.this, "Please Signin to Continue", Toast.LENGTH_SHORT).show();
                    requestSignIn();
                } else {
                    uploadsms();
                }


            }
        });
        user_dictionary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (GoogleSignIn.getLastSignedInAccount(Send_Data_Drive.this) == null || driveServiceHelper == null) {
                    Toast.makeText(Send_Data_Drive.this, "Please Signin to Continue", Toast.LENGTH_SHORT).show();
                    requestSignIn();
                } else {
                    uploaduserdictionary();
                }


            }
        });

    }

    /**
     * The native ad loads into the list view only when both the application object and the list
     * view are non-null.
     */
    public void AlertWithNative(ListView lv) {
        MainApplication app = (MainApplication) getApplication();
        if (app != null && lv != null)
            app.loadNativeAd(lv);
    }

    /**
     * PackageManager throws NameNotFoundException for a package it does not know, and that
     * exception is turned into a result of false.
     */
    private boolean appInstalledOrNot(final String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    private void requestSignIn() {


        // The drive.file scope limits Drive access to files that this app creates or opens, which
        // covers the files the upload methods create.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                        .build();

        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

        // Request code 400 must match the case in onActivityResult, or the sign-in result will
        // never reach handleSignInIntent.
        startActivityForResult(client.getSignInIntent(), 400);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 400:
                // A cancelled or failed sign-in is ignored here. driveServiceHelper then stays as
                // it was, so a card tap with no helper yet asks for sign-in again.
                if (resultCode == RESULT_OK) {
                    handleSignInIntent(data);
                }
                break;


        }
    }

    private void handleSignInIntent(Intent data) {
        // The account comes back asynchronously through a Task. The listeners run on the main
        // thread, so they can show toasts and set the field directly.
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {

                        // The credential asks for the same DRIVE_FILE scope that requestSignIn
                        // requested. It must have the signed-in account selected before Drive
                        // requests can be authorised.
                        GoogleAccountCredential credential = GoogleAccountCredential
                                .usingOAuth2(Send_Data_Drive.this,
                                        Collections.singleton(DriveScopes.DRIVE_FILE));

                        Toast.makeText(Send_Data_Drive.this, "Successfully Sign in...", Toast.LENGTH_SHORT).show();

                        credential.setSelectedAccount(googleSignInAccount.getAccount());

                        // The client uses the Android HTTP transport and Gson for JSON, and it
                        // sends "Upload Google Drive" as its application name.
                        Drive googleDriveService =
                                new Drive.Builder(
                                        AndroidHttp.newCompatibleTransport(),
                                        new GsonFactory(),
                                        credential)
                                        .setApplicationName("Upload Google Drive")
                                        .build();

                        driveServiceHelper =
                                new DriveServiceHelper(googleDriveService);

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(Send_Data_Drive.this, "Not Sign in...", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    private void uploadcontact() {

        // The dialog is shown before the asynchronous upload begins, and both listeners dismiss
        // it, so it closes however the upload ends.
        final ProgressDialog progressDialog = new ProgressDialog(Send_Data_Drive.this);
        progressDialog.setTitle("Uploading to google Drive ");
        progressDialog.setMessage("Please Wait......");
        progressDialog.show();

        // The path is built from the external storage root. For example, /storage/emulated/0 gives
        // /storage/emulated/0/Download/contacts_export.xml.
        String path = Environment.getExternalStorageDirectory() + "/Download/" + "contacts_export.xml";

        // The second argument is the name the file gets on Drive. Here it matches the local file
        // name.
        driveServiceHelper.createFile(path, "contacts_export.xml")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        progressDialog.dismiss();
                        Toast.makeText(Send_Data_Drive.this, "Upload Successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        progressDialog.dismiss();
                        exception.printStackTrace();
                        // The failure toast shows the exception's message, which may be null or
                        // technical.
                        Toast.makeText(Send_Data_Drive.this, exception.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    private void uploadcallogs() {
        final ProgressDialog progressDialog = new ProgressDialog(Send_Data_Drive.this);
        progressDialog.setTitle("Uploading to google Drive ");
        progressDialog.setMessage("Please Wait......");
        progressDialog.show();

        // Same steps as uploadcontact, but for the call-log export file.
        String path = Environment.getExternalStorageDirectory() + "/Download/" + "Calllogs_export.xml";
        driveServiceHelper.createFile(path, "Calllogs_export.xml")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        progressDialog.dismiss();
                        Toast.makeText(Send_Data_Drive.this, "Upload Successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        progressDialog.dismiss();
                        exception.printStackTrace();
                        Toast.makeText(Send_Data_Drive.this, exception.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

    }

    private void uploadsetting() {
        final ProgressDialog progressDialog = new ProgressDialog(Send_Data_Drive.this);
        progressDialog.setTitle("Uploading to google Drive ");
        progressDialog.setMessage("Please Wait......");
        progressDialog.show();

        // Same steps as uploadcontact, but for the settings export file.
        String path = Environment.getExternalStorageDirectory() + "/Download/" + "settings_export.xml";
        driveServiceHelper.createFile(path, "settings_export.xml")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        progressDialog.dismiss();
                        Toast.makeText(Send_Data_Drive.this, "Upload Successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        progressDialog.dismiss();
                        exception.printStackTrace();
                        Toast.makeText(Send_Data_Drive.this, exception.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    private void uploadsms() {
        final ProgressDialog progressDialog = new ProgressDialog(Send_Data_Drive.this);
        progressDialog.setTitle("Uploading to google Drive ");
        progressDialog.setMessage("Please Wait......");
        progressDialog.show();

        // The messages export uses the .sms extension, not .xml, both locally and on Drive.
        String path = Environment.getExternalStorageDirectory() + "/Download/" + "messages_export.sms";
        driveServiceHelper.createFile(path, "messages_export.sms")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        progressDialog.dismiss();
                        Toast.makeText(Send_Data_Drive.this, "Upload Successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        progressDialog.dismiss();
                        exception.printStackTrace();
                        Toast.makeText(Send_Data_Drive.this, exception.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }
    private void uploaduserdictionary() {

        final ProgressDialog progressDialog = new ProgressDialog(Send_Data_Drive.this);
        progressDialog.setTitle("Uploading to google Drive ");
        progressDialog.setMessage("Please Wait......");
        progressDialog.show();

        String path = Environment.getExternalStorageDirectory() + "/Download/" + "user_dictionary_export.xml";

        // The Drive copy is named userdictionary_export.xml, without the underscore that the local
        // file name has.
        driveServiceHelper.createFile(path, "userdictionary_export.xml")
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        progressDialog.dismiss();
                        Toast.makeText(Send_Data_Drive.this, "Upload Successfully", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        progressDialog.dismiss();
                        exception.printStackTrace();
                        Toast.makeText(Send_Data_Drive.this, exception.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * The system picker lists only openable documents. It starts at pickerInitialUri on API 26 and
     * later, where EXTRA_INITIAL_URI is honoured, and returns its result with request code
     * PICK_PDF_FILE.
     */
    private void openFile(Uri pickerInitialUri) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri);
        startActivityForResult(intent, PICK_PDF_FILE);
    }


    /**
     * Works the same way as the privacy screen's logger, but under the event name
     * "upload_drive_screen". The Flurry timed event is ended right after it is logged.
     */
    private void sendAnalytic(String option) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("option", option);
        mFirebaseAnalytics.logEvent("upload_drive_screen", params);

        FlurryAgent.logEvent("upload_drive_screen", new HashMap<String, String>(){{
            put("option",option);
        }}, true);
        FlurryAgent.endTimedEvent("upload_drive_screen");

    }


}
