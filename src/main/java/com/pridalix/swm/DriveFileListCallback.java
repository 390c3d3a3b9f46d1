package com.pridalix.swm;

import com.google.api.services.drive.model.FileList;

import java.io.File;

class DriveFileListCallback implements b5.f_2<FileList>
{
    final UploadWorker worker;
    final String fileName;
    final File file;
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
            worker.driveService.createRemoteFileAsync(fileName).f(new CreateFolderSuccessListener(this))
                    .d(new CreateFileFailureListener(this));
        }

        else
        {
            worker.driveService.updateRemoteFileAsync(fileList.getFiles().get(0).getId(), fileName, file).f(new UpdateSuccessListener(this))
                    .d(new UpdateFailureListener(this));
        }
    }
}//DriveFileListCallback
