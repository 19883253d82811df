package com.apps.studio.house.smartswitchmobileapp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the Drive calls off the main thread.
 */
public class DriveServiceHelper {
    /**
     * A single thread runs uploads one at a time, in the order they were asked for, and keeps the
     * network call off the main thread.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    /**
     * Uploads the local file at filePath to Drive as fileName and gives back the new file's id.
     */
    public Task<String> createFile(String filePath, String fileName) {
        // If the callable throws, for example on a missing local file, the returned Task fails
        // with that exception.
        return Tasks.call(mExecutor, new Callable<String>() {
            @Override
            public String call() throws Exception {
                File metadata = new File().setName(fileName);
                FileContent content = new FileContent("application/octet-stream", new java.io.File(filePath));
                // Asking only for the id field keeps the response to the one value read here.
                return mDriveService.files().create(metadata, content).setFields("id").execute().getId();
            }
        });
    }
}
