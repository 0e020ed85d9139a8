/*
 * Receives MediaDrm key-expiration updates for a session by implementing the platform listener
 * interface.
 */
package unnamed;

import android.media.MediaDrm;

public final class ExpirationListener implements MediaDrm.OnExpirationUpdateListener {
    @Override
    public final void onExpirationUpdate(MediaDrm mediaDrm, byte[] sessionId, long expirationTimeMs) {
        throw null;
    }
}
