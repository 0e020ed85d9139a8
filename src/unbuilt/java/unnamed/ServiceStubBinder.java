/*
 * Binder stub that receives an int and an optional Bundle from another process and forwards them
 * to a ResultHandler. It also answers the interface query and one fixed reply code.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceStubBinder extends Binder implements BundleCallback {
  public static final int NO_OP_CODE = 0;
  public final ResultHandler delegate;

  public ServiceStubBinder(ResultHandler delegate) {
    this.delegate = delegate;
    // Registering the descriptor lets queryLocalInterface return this object to callers in the
    // same process.
    this.attachInterface(this, DESCRIPTOR);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Call codes must carry the matching interface token, or enforceInterface throws.
    if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
      data.enforceInterface(DESCRIPTOR);
    }
    if (code == INTERFACE_TRANSACTION) {
      reply.writeString(DESCRIPTOR);
      return true;
    }
    // Replies with an empty exception header followed by the int 1.
    if (code == LAST_CALL_TRANSACTION) {
      reply.writeNoException();
      reply.writeInt(1);
      return true;
    }
    if (code == FIRST_CALL_TRANSACTION) {
      // readTypedObject yields null when the sender wrote no Bundle, so the handler can receive
      // null.
      this.onResult(data.readInt(), data.readTypedObject(Bundle.CREATOR));
      return true;
    }
    return super.onTransact(code, data, reply, flags);
  }

  @Override
  public final void onResult(int initialSampleRate, Bundle mediaBrowseConfig) {
    this.delegate.handle(initialSampleRate, mediaBrowseConfig);
  }
}
