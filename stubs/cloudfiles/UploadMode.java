// Part of the stand-in for the Dropbox-like cloud client (no registry serves it).
package cloudfiles;

public enum UploadMode {
    /** An upload replaces a stored file of the same path. */
    DEFAULT
}
