/*
 * Turns a Location passed in a start intent into a locality name and reports it back through a
 * ResultReceiver taken from the same intent. Each onStartCommand launches a coroutine on the
 * IO-dispatcher scope that runs fetchAddress and then stopSelf(startId), and onDestroy cancels
 * that scope. fetchAddress reads the receiver and location extras, asks a Geocoder for at most one
 * address, and replies with RESULT_OK and the locality, or with code 1 and an error message. The
 * resultReceiver field is shared with the public sendResult(int, String) and is overwritten on
 * every fetch.
 */
package com.telnovan.huangmei.utils;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class FetchAddressIntentService extends Service {

    /**
     * Success code sent with the locality; every failure reply in fetchAddress uses 1 instead.
     */
    public static final int RESULT_OK = 0;
    /**
     * Written by each fetchAddress call, so when several starts run at once on the IO dispatcher,
     * the last one to assign wins.
     */
    public ResultReceiver resultReceiver;
    public final CoroutineScope scope;

    public FetchAddressIntentService() {
        // A fresh Job is the parent of every coroutine launched in onStartCommand, which lets
        // onDestroy cancel them all together.
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO()));
    }

    /**
     * Reports through the stored field, so it sends nothing until fetchAddress has stored a
     * non-null receiver.
     */
    public final void sendResult(int resultCode, String message) {
        var bundle = new Bundle();
        bundle.putString("com.couplower.chuan.RESULT_DATA_KEY", message);
        var receiver = this.resultReceiver;
        if (receiver != null) {
            receiver.send(resultCode, bundle);
        }
    }

    // Sends the message under the RESULT_DATA_KEY bundle key to the given receiver.
    private static void sendResult(ResultReceiver receiver, int resultCode, String message) {
        var bundle = new Bundle();
        bundle.putString("com.couplower.chuan.RESULT_DATA_KEY", message);
        receiver.send(resultCode, bundle);
    }

    public final void fetchAddress(Intent intent) {
        ResultReceiver receiver;
        if (intent != null) {
            // On API 34 and later the typed getter is used; older levels use the untyped one plus
            // an instanceof check, so an extra of the wrong type becomes null.
            if (Build.VERSION.SDK_INT >= 34) {
                receiver = intent.getParcelableExtra("com.couplower.chuan.RECEIVER", ResultReceiver.class);
            } else {
                Object receiverExtra = intent.getParcelableExtra("com.couplower.chuan.RECEIVER");
                receiver = receiverExtra instanceof ResultReceiver ? (ResultReceiver) receiverExtra : null;
            }
        } else {
            receiver = null;
        }
        // Also kept in the field for sendResult(int, String); this call reports through its own
        // local receiver.
        resultReceiver = receiver;
        if (intent != null && receiver != null) {
            Location location;
            if (Build.VERSION.SDK_INT >= 34) {
                location = intent.getParcelableExtra("com.couplower.chuan.LOCATION_DATA_EXTRA", Location.class);
            } else {
                Object locationExtra = intent.getParcelableExtra("com.couplower.chuan.LOCATION_DATA_EXTRA");
                location = locationExtra instanceof Location ? (Location) locationExtra : null;
            }
            // A missing location still gets a reply, code 1 with an empty message, because the
            // receiver is known here.
            if (location == null) {
                Log.wtf("FetchAddressService", "");
                sendResult(receiver, 1, "");
                return;
            }
            var geocoder = new Geocoder(this, Locale.getDefault());
            String errorMessage = "";
            // A mutable holder is needed because the API 33 callback assigns the list from inside
            // a lambda; it starts as an empty list so a timeout leaves it empty.
            var holder = new Ref.ObjectRef<List<Address>>();
            holder.element = Collections.emptyList();
            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    CountDownLatch latch = new CountDownLatch(1);
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1, found -> {
                        holder.element = found;
                        latch.countDown();
                    });
                    // Waits at most 5 seconds for the callback; the boolean result is ignored, so
                    // a timeout falls through with the empty list and ends in the code 1 reply.
                    latch.await(5, TimeUnit.SECONDS);
                } else {
                    holder.element = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                }
            } catch (IOException ioException) {
                // The error message stays empty here, so the empty list leads to a code 1 reply
                // with an empty message.
                Log.e("FetchAddressService", "", ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                errorMessage = "invalid_lat_long_used";
                Log.e("FetchAddressService",
                        "invalid_lat_long_used. Latitude = " + location.getLatitude() + ", Longitude = " + location.getLongitude(),
                        illegalArgumentException);
            } catch (InterruptedException interruptedException) {
                // Rethrown unchecked through sneakyThrow, which ends the coroutine before stopSelf
                // runs.
                throw sneakyThrow(interruptedException);
            }
            List<Address> addresses = holder.element;
            // Only a non-empty list reaches the reply with a locality, and only the first address
            // is read; a first address with a null locality returns without sending any reply.
            if (addresses == null || !addresses.isEmpty()) {
                Address address = addresses != null ? addresses.get(0) : null;
                if (address != null) {
                    String locality = address.getLocality();
                    if (locality != null) {
                        sendResult(receiver, RESULT_OK, locality);
                        return;
                    }
                    return;
                }
                return;
            }
            if (errorMessage.isEmpty()) {
                errorMessage = "";
                Log.e("FetchAddressService", errorMessage);
            }
            // Reached only with an empty list: after a timeout, an IOException, an
            // IllegalArgumentException or no geocoder match.
            sendResult(receiver, 1, errorMessage);
            return;
        }
        Log.wtf("FetchAddressService", "No receiver received. There is nowhere to send the results.");
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is refused; the service works only through startService intents.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(this.scope, null);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops the service only if startId is the latest start it received, so
        // an earlier coroutine finishing does not stop a newer request still in progress.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            fetchAddress(intent);
            stopSelf(startId);
            return Unit.INSTANCE;
        });
        // If the process is killed, the service is not restarted until a new start intent arrives.
        return START_NOT_STICKY;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, leaves
        // undeclared; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
