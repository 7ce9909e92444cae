/*
 * Defines a two-method Binder interface for a Custom Tabs service, with AIDL-style sending and
 * receiving sides. Stub registers itself under the descriptor and unpacks incoming transactions
 * into warmup and registerCallback calls. Proxy wraps a remote IBinder: it writes the interface
 * token and arguments into a Parcel, transacts with the matching code and reads a boolean reply.
 * Both sides must agree on the descriptor, the codes 2 and 3 and the argument order, or
 * enforceInterface rejects the call or the data is misread.
 */
package app.tabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {
    public boolean registerCallback(CustomTabsCallback callback) throws RemoteException;

    public boolean warmup() throws RemoteException;

    public static abstract class Stub extends Binder implements CustomTabsService {
        /**
         * Passed as the transact flags; 0 makes a two-way call that waits for the reply.
         */
        public static final int DEFAULT_FLAGS = 0;

        /**
         * Proxy writes this as the interface token and Stub checks it with enforceInterface; Proxy
         * repeats the literal, so both must change together.
         */
        public static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

        public Stub() {
            // attachInterface lets queryLocalInterface return this object for the descriptor when
            // the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The receiving side of Proxy: code 2 is warmup (its long argument is read and unused),
         * code 3 is registerCallback with the callback's binder. Each reply is "no exception"
         * followed by the result as an int.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Descriptor queries are answered without checking an interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    data.readLong();
                    boolean result = warmup();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    CustomTabsCallback callback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    boolean result = registerCallback(callback);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements CustomTabsService {
            /**
             * The remote service binder that every call is sent to; asBinder returns it.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final boolean registerCallback(CustomTabsCallback callback) throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback must be a CustomTabsCallback.Stub or this cast throws
                    // ClassCastException; a null callback passes through the cast unchanged.
                    android.os.IBinder iBinder = (CustomTabsCallback.Stub) callback;
                    _data.writeStrongBinder(iBinder);
                    if (!this.remote.transact(3, _data, _reply, DEFAULT_FLAGS)) {
                        // The reply is read whatever transact() returned.
                    }
                    // readException rethrows any exception the service reported, before the int
                    // result is read.
                    _reply.readException();
                    // Any nonzero int counts as true.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean warmup() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Sends 0 as warmup's long argument, which Stub reads and discards.
                    _data.writeLong(0);
                    if (!this.remote.transact(2, _data, _reply, DEFAULT_FLAGS)) {
                        // The reply is read whatever transact() returned.
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
