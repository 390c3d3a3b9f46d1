// Part of the stand-in for the Dropbox-like cloud client (no registry serves it): a failed storage call.
package cloudcore;

public class CloudException extends Exception {
    public CloudException(String message) {
        super(message);
    }
}
