// Stand-in for the Play Store billing service AIDL interface: a remote store answers billing unavailable.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface {
    Bundle sendBillingRequest(Bundle request) throws RemoteException;

    abstract class Stub extends Binder implements IMarketBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /** The local service when the binder holds one, else a service that answers every request
         * with RESPONSE_CODE 3 (billing unavailable). */
        public static IMarketBillingService asInterface(final IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMarketBillingService) return (IMarketBillingService) local;
            return new IMarketBillingService() {
                public Bundle sendBillingRequest(Bundle request) {
                    Bundle response = new Bundle();
                    response.putInt("RESPONSE_CODE", 3);
                    return response;
                }

                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
