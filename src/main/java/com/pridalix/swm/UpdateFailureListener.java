package com.pridalix.swm;

class UpdateFailureListener implements b5.e_2
{
    final DriveFileListCallback callback;

    UpdateFailureListener(DriveFileListCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void c(Exception e)
    {
        ViewEntries.showCloudNotification(callback.worker.context, "Google Drive save has failed: " +e.getMessage());
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    } //c
} //UpdateFailureListener
