package com.pridalix.swm;

class CreateFolderSuccessListener implements b5.f_2<String>
{
    final DriveFileListCallback callback;

    CreateFolderSuccessListener(DriveFileListCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String fileId)
    {
        callback.worker.driveService.updateRemoteFileAsync(fileId, callback.fileName, callback.file)
                .f(new UploadSuccessListener(this))
                .d(new UploadFailureListener(this));
    }
}
