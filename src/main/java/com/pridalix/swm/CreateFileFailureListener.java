package com.pridalix.swm;

class CreateFileFailureListener implements b5.e_2
{
    final DriveFileListCallback callback;

    CreateFileFailureListener(DriveFileListCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void c(Exception e)
    {
        ViewEntries.showCloudNotification(callback.worker.context,"Google Drive save has failed: create file " + e.getMessage());
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    } //c
} //CreateFileFailureListener
