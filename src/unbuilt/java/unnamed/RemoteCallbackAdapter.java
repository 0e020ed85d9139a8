/*
 * Captures request arguments and, when written, forwards them to the target's send together with
 * the protocol version. Only the flags of extras are sent, not the whole extras object.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallbackAdapter implements RemoteCall {
    public final RequestData request;
    public final boolean includeHeader;
    public final boolean forced;
    public final RequestExtras extras;

    public RemoteCallbackAdapter(RequestData request, boolean includeHeader, boolean forced, RequestExtras extras) {
        this.request = request;
        this.includeHeader = includeHeader;
        this.forced = forced;
        this.extras = extras;
    }

    @Override
    public final void writeTo(RemoteTarget writer, int protocolVersion) throws RemoteException {
        writer.send(protocolVersion, this.request, this.includeHeader, this.forced, this.extras.flags);
    }
}
