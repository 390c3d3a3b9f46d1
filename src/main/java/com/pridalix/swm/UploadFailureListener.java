/*
 * Reports a failed upload into a newly created Drive file with a generic notification that leaves
 * out the exception message, and logs the exception to Crashlytics; the local backup is kept.
 */
package com.pridalix.swm;

class UploadFailureListener implements com.google.android.gms.tasks.OnFailureListener
{
    final CreateFolderSuccessListener parent;

    UploadFailureListener(CreateFolderSuccessListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e)
    {
        ViewEntries.showCloudNotification(parent.callback.worker.context,"Google Drive save has failed");
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }
} //UploadFailureListener
