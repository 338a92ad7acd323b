/*
 * Binder IPC contract, in the shape of an AIDL interface, that sends raw frame bytes with width,
 * height and timestamp, plus a foreground flag, across processes. Stub is the receiving side:
 * onTransact checks the interface token, reads the arguments in a fixed order and calls the
 * abstract methods. Proxy is the calling side: it writes the token and the arguments in the same
 * order, transacts synchronously and rethrows any exception reported by the remote side.
 * asInterface returns the local object when the binder lives in the same process and wraps a
 * remote binder in a Proxy otherwise.
 */
package com.dallatra.nesthope.meeting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUVCSharing extends IInterface {

    String DESCRIPTOR = "com.dallatra.nesthope.meeting.IUVCSharing";

    void onFrameArrayData(byte[] data, int width, int height, long timestamp)
            throws RemoteException;

    void onForegroundChanged(boolean foreground) throws RemoteException;

    abstract class Stub extends Binder implements IUVCSharing {

        /**
         * Codes are offsets 0 and 1 from FIRST_CALL_TRANSACTION; both sides must use the same
         * numbering, so reordering them breaks peers built earlier.
         */
        static final int TRANSACTION_onFrameArrayData = IBinder.FIRST_CALL_TRANSACTION + 0;

        static final int TRANSACTION_onForegroundChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUVCSharing asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process, queryLocalInterface returns the Stub itself, so calls go
            // straight to it without parceling.
            if (iface != null && iface instanceof IUVCSharing) {
                return (IUVCSharing) iface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // enforceInterface throws when the token is not DESCRIPTOR; it is applied only to user
            // call codes, not to system codes such as INTERFACE_TRANSACTION.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_onFrameArrayData:
                    // The read order must match Proxy's write order: byte array, width, height,
                    // timestamp. Java evaluates arguments left to right, so the first readInt
                    // gives width and the second gives height.
                    onFrameArrayData(data.createByteArray(), data.readInt(),
                            data.readInt(), data.readLong());
                    reply.writeNoException();
                    break;
                case TRANSACTION_onForegroundChanged:
                    // The boolean travels as an int, and any nonzero value means true, matching
                    // Proxy's 1 or 0.
                    onForegroundChanged(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with this interface's name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }

        private static class Proxy implements IUVCSharing {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onFrameArrayData(byte[] data, int width, int height, long stamp)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeLong(stamp);
                    // Flags 0 make this a synchronous call that blocks until the remote method
                    // returns; readException then rethrows any exception written by the Stub side.
                    mRemote.transact(TRANSACTION_onFrameArrayData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels are recycled in finally, so they go back to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onForegroundChanged(boolean foreground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(foreground ? 1 : 0);
                    mRemote.transact(TRANSACTION_onForegroundChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation; its asBinder returns null.
     */
    class Default implements IUVCSharing {
        @Override
        public void onFrameArrayData(byte[] data, int width, int height, long timestamp)
                throws RemoteException {
        }

        @Override
        public void onForegroundChanged(boolean foreground) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
