/*
 * After the upload into a newly created Drive file succeeds, notifies completion and deletes the
 * local backup at the path held by the original DriveFileListCallback.
 */
package com.pridalix.swm;

import java.io.File;

class UploadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void>
{
    final CreateFolderSuccessListener parent;

    UploadSuccessListener(CreateFolderSuccessListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void v)
    {
        ViewEntries.showCloudNotification(parent.callback.worker.context,"Google Drive save has completed");

        try
        {
            // A false result from delete is ignored; only thrown exceptions reach Crashlytics.
            new File(parent.callback.path).delete();
        }
        catch (Exception e)
        {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}//UploadSuccessListener
