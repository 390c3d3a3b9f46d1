/*
 * Handles the remote file listing for one backup upload. With no listed files it creates a remote
 * file and then uploads into it; otherwise it overwrites the first listed file. It carries the
 * worker, remote name, local file and path, which each follow-up listener reads.
 */
package com.pridalix.swm;

import com.google.api.services.drive.model.FileList;

import java.io.File;

class DriveFileListCallback implements com.google.android.gms.tasks.OnSuccessListener<FileList>
{
    final UploadWorker worker;
    final String fileName;
    final File file;
    /**
     * Local path of the backup file, which the success listeners delete after a completed upload.
     */
    final String path;

    DriveFileListCallback(UploadWorker worker, String fileName, File file, String path)
    {
        this.worker = worker;
        this.fileName = fileName;
        this.file = file;
        this.path = path;
    }

    @Override
    public void onSuccess(FileList fileList)
    {
        //If we already exist, replace with new backup, otherwise create new file
        if (fileList.getFiles().isEmpty())
        {
            worker.driveService.createRemoteFileAsync(fileName).addOnSuccessListener(new CreateFolderSuccessListener(this))
                    .addOnFailureListener(new CreateFileFailureListener(this));
        }

        else
        {
            // Only the first listed file is updated; any other listed files are left untouched.
            worker.driveService.updateRemoteFileAsync(fileList.getFiles().get(0).getId(), fileName, file).addOnSuccessListener(new UpdateSuccessListener(this))
                    .addOnFailureListener(new UpdateFailureListener(this));
        }
    }
}//DriveFileListCallback
