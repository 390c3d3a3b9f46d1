/*
 * Service that returns a null binder to every bind request and ignores each location update it
 * receives.
 */
package app.cellar;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.IBinder;

public class LocationService extends Service implements LocationListener{

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
