/*
 * Reports a failed remote-file creation started by DriveFileListCallback. It shows a cloud
 * notification with the exception message through the worker's context, logs the exception to
 * Crashlytics, and leaves the local backup in place.
 */
package com.pridalix.swm;

class CreateFileFailureListener implements com.google.android.gms.tasks.OnFailureListener
{
    final DriveFileListCallback callback;

    CreateFileFailureListener(DriveFileListCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e)
    {
        ViewEntries.showCloudNotification(callback.worker.context,"Google Drive save has failed: create file " + e.getMessage());
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }
} //CreateFileFailureListener
