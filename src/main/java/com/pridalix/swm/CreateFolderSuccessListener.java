/*
 * Takes the id of the newly created Drive file and uploads the local backup into it under the same
 * name. The upload listeners keep this object so they can reach its callback's context and backup
 * path.
 */
package com.pridalix.swm;

class CreateFolderSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<String>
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
                .addOnSuccessListener(new UploadSuccessListener(this))
                .addOnFailureListener(new UploadFailureListener(this));
    }
}
