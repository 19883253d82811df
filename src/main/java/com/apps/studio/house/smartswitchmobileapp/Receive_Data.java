/*
 * Offers two ways to receive data. The Drive card opens the Drive_WebView screen, and the file
 * card opens a share chooser whose body is plain text naming contacts_export.xml in the Downloads
 * folder of external storage.
 */
package com.apps.studio.house.smartswitchmobileapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.io.File;
import java.net.URLConnection;

public class  Receive_Data extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive__data);

        CardView drive_data = findViewById(R.id.drive_data);
        CardView file_data = findViewById(R.id.file_data);

        drive_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Receive_Data.this, Drive_WebView.class);
                startActivity(intent);
            }
        });


        file_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");

                share.putExtra(Intent.EXTRA_SUBJECT, "Insert Subject here");
                // EXTRA_TEXT carries the path as a string, not the file itself. For example, with
                // external storage at /storage/emulated/0, the receiving app gets the text
                // "/storage/emulated/0/Download/contacts_export.xml".
                share.putExtra(Intent.EXTRA_TEXT,  Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + "contacts_export.xml");

                // createChooser shows the app picker on every tap, even when the user has set a
                // default app for sharing text.
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }

    private void shareFile() {
        File extStore = null;

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType(URLConnection.guessContentTypeFromName(extStore.getName()));
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:" + "/Download/" + "contacts_export.xml" + extStore.getAbsolutePath()));
        startActivity(Intent.createChooser(sendIntent, "Share File"));
    }
}
