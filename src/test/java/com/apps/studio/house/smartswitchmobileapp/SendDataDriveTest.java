/*
 * Tests the send screen's sign-in flow and uploads against a fake Drive server, plus
 * DriveServiceHelper on its own. The Drive client runs on an in-memory transport, so uploads
 * finish without a network. Sign-in state is set either by signing out or by storing a default
 * account, and signedIn then swaps in a helper on the fake server. Uploads finish on the helper's
 * executor and report through toasts, which awaitToast waits for by running the main looper.
 */
package com.apps.studio.house.smartswitchmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.tasks.Task;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.services.drive.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SendDataDriveTest {

    /** Stands in for the Drive server: keeps every request body and answers a resumable upload with a new id. */
    static class DriveServer extends MockHttpTransport {
        /**
         * Holds the bodies of all requests in order, so tests can search it for the sent name and
         * file contents.
         */
        final StringBuilder received = new StringBuilder();

        @Override
        public LowLevelHttpRequest buildRequest(String method, String url) {
            return new MockLowLevelHttpRequest(url) {
                @Override
                public LowLevelHttpResponse execute() throws IOException {
                    received.append(getContentAsString());
                    MockLowLevelHttpResponse response = new MockLowLevelHttpResponse();
                    // A resumable upload starts with a request answered only by a Location header;
                    // the client then sends the content there and gets the JSON id from the other
                    // branch.
                    if (url.contains("uploadType=resumable")) return response.addHeader("Location", "http://localhost/upload/1");
                    return response.setContentType("application/json").setContent("{\"id\":\"drive-file-1\"}");
                }
            };
        }
    }

    private final DriveServer server = new DriveServer();
    /**
     * No request initializer, so requests go out without credentials.
     */
    private final Drive drive = new Drive.Builder(server, new GsonFactory(), null).build();

    @Test
    public void signInIsAskedOnStartAndAgainFromACardUntilTheHelperIsBuilt() {
        // Signing out first leaves no remembered account, so the screen starts the sign-in
        // request, code 400, on creation.
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        Send_Data_Drive screen = Robolectric.setupActivity(Send_Data_Drive.class);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(400, shadow.getNextStartedActivityForResult().requestCode);

        // Without a built helper, a card shows the toast and starts sign-in again instead of
        // uploading.
        screen.findViewById(R.id.contacts_data).performClick();

        assertEquals("Please Signin to Continue", ShadowToast.getTextOfLatestToast());
        assertEquals(400, shadow.getNextStartedActivityForResult().requestCode);

        // A remembered account whose sign-in prompt was left unfinished on this launch.
        remember();
        // A remembered account alone is not enough: the card still asks for sign-in, since the
        // helper was never built.
        screen.findViewById(R.id.setting_data).performClick();
        assertEquals(400, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signInResultBuildsTheHelperOrSaysNotSignedIn() {
        Send_Data_Drive screen = Robolectric.setupActivity(Send_Data_Drive.class);
        // The recorded sign-in request is reused to feed results back to the screen.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;

        // An empty result carries no account, so the screen reports not signed in and keeps the
        // helper null.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not Sign in...", ShadowToast.getTextOfLatestToast());
        assertNull(screen.driveServiceHelper);

        // An account under the googleSignInAccount extra is what the sign-in result is read from,
        // and it makes the screen build the helper.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Successfully Sign in...", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen.driveServiceHelper);
    }

    @Test
    public void signedInCardUploadsItsExportFile() throws Exception {
        Send_Data_Drive screen = signedIn();
        write("Calllogs_export.xml", "<calls/>");

        screen.findViewById(R.id.call_data).performClick();

        // The request bodies hold the metadata name as JSON and the file's bytes, which shows the
        // card took Calllogs_export.xml from Download.
        awaitToast("Upload Successfully");
        assertTrue(server.received.toString().contains("\"name\":\"Calllogs_export.xml\""));
        assertTrue(server.received.toString().contains("<calls/>"));
    }

    @Test
    public void missingExportFileShowsTheFailure() throws Exception {
        Send_Data_Drive screen = signedIn();
        // The file is removed so the upload fails opening it; the toast carries that exception's
        // message, the full path followed by the reason.
        new File(downloads(), "messages_export.sms").delete();

        screen.findViewById(R.id.message_data).performClick();

        awaitToast(new File(downloads(), "messages_export.sms") + " (No such file or directory)");
    }

    @Test
    public void createFileReturnsTheIdTheServerGave() throws Exception {
        write("settings_export.xml", "<settings/>");

        // Called directly, outside any screen; the test polls the task because it completes on the
        // helper's own executor thread.
        Task<String> task = new DriveServiceHelper(drive)
                .createFile(new File(downloads(), "settings_export.xml").getPath(), "settings_export.xml");
        while (!task.isComplete()) Thread.sleep(10);

        assertEquals("drive-file-1", task.getResult());
    }

    /**
     * The account is stored before setup so the screen finds it at start; then the helper is
     * replaced by one that talks to the fake server.
     */
    private Send_Data_Drive signedIn() {
        remember();
        Send_Data_Drive screen = Robolectric.setupActivity(Send_Data_Drive.class);
        screen.driveServiceHelper = new DriveServiceHelper(drive);
        return screen;
    }

    private static void remember() {
        // Plays the sign-in service: stores the account where GoogleSignIn.getLastSignedInAccount reads it.
        zbn.zbc(RuntimeEnvironment.getApplication()).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.createDefault());
    }

    /**
     * The Download folder under external storage, where the export files are read from; it is
     * created if absent.
     */
    private static File downloads() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        return dir;
    }

    private static void write(String name, String content) throws IOException {
        Files.write(new File(downloads(), name).toPath(), content.getBytes());
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, running main-looper work each round so
     * the upload's result can post its toast; the final assert shows the last toast seen if the
     * wait ran out.
     */
    private static void awaitToast(String text) throws InterruptedException {
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
