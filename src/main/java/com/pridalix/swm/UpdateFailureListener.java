/*
 * Reports a failed overwrite of an existing Drive file with a notification carrying the exception
 * message and a Crashlytics record; the local backup file is kept.
 */
package com.pridalix.swm;

class UpdateFailureListener implements com.google.android.gms.tasks.OnFailureListener
{
    final DriveFileListCallback callback;

    UpdateFailureListener(DriveFileListCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e)
    {
        ViewEntries.showCloudNotification(callback.worker.context, "Google Drive save has failed: " +e.getMessage());
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }
} //UpdateFailureListener
