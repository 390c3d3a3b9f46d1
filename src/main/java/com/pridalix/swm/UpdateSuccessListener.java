/*
 * Runs after an existing Drive file was overwritten: it notifies completion, then deletes the
 * local backup named by callback.path.
 */
package com.pridalix.swm;

import java.io.File;

class UpdateSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void>
{
    final DriveFileListCallback callback;

    UpdateSuccessListener(DriveFileListCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void v)
    {
        ViewEntries.showCloudNotification(callback.worker.context,"Google Drive save has completed");

        try
        {
            // File.delete signals failure by returning false, which is ignored here; the catch
            // covers thrown errors such as SecurityException.
            new File(callback.path).delete();
        }
        catch (Exception e)
        {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    } //onSuccess
} //UpdateSuccessListener
