package com.pridalix.swm;

class UploadFailureListener implements b5.e_2
{
    final CreateFolderSuccessListener parent;

    UploadFailureListener(CreateFolderSuccessListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void c(Exception e)
    {
        ViewEntries.showCloudNotification(parent.callback.worker.context,"Google Drive save has failed");
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    } //c
} //UploadFailureListener
