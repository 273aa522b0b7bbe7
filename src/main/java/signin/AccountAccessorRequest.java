/*
 * Parcelable carrying a version, an optional account-accessor binder, a connection status and two
 * access flags. equals compares only the status and the accessor, turning each raw binder into the
 * accessor interface before comparing. writeToParcel writes all five fields under ids 1 to 5.
 */
package signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import common.ParcelableCreator;
import parcel.ParcelWriter;
import parcelbase.ParcelableBase;
import result.ConnectionStatus;

public final class AccountAccessorRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountAccessorRequest> CREATOR = new ParcelableCreator(6);
    public final boolean allowAccountAccess;
    public final IBinder accountAccessor;
    public final boolean allowSilentSignIn;
    public final ConnectionStatus connectionResult;
    public final int version;

    public AccountAccessorRequest(int version, IBinder accountAccessor, ConnectionStatus connectionResult, boolean allowAccountAccess, boolean allowSilentSignIn) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.allowAccountAccess = allowAccountAccess;
        this.allowSilentSignIn = allowSilentSignIn;
    }

    /**
     * Returns false for null and true for the same reference. A different class or an unequal
     * connectionResult gives false. Otherwise each binder becomes an accessor: null stays null, a
     * binder whose local interface implements the accessor is used directly, and any other binder
     * is wrapped in a new proxy. The two accessors are then compared with Equality.equal, so the
     * version and both flags never affect the result.
     */
    public final boolean equals(Object obj) {
        AccountAccessorRequest accountAccessorRequest;
        IAccountAccessor iAccountAccessor;
        IAccountAccessor iAccountAccessor2;
        if (obj != null) {
            if (this != obj) {
                if (!(obj instanceof AccountAccessorRequest) || !this.connectionResult.equals((accountAccessorRequest = (AccountAccessorRequest) obj).connectionResult)) {
                    return false;
                }
                IBinder iBinder = this.accountAccessor;
                if (iBinder == null) {
                    iAccountAccessor = null;
                } else {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (queryLocalInterface instanceof IAccountAccessor) {
                        iAccountAccessor = (IAccountAccessor) queryLocalInterface;
                    } else {
                        iAccountAccessor = new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 7);
                    }
                }
                IBinder iBinder2 = accountAccessorRequest.accountAccessor;
                if (iBinder2 == null) {
                    iAccountAccessor2 = null;
                } else {
                    IInterface queryLocalInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (queryLocalInterface2 instanceof IAccountAccessor) {
                        iAccountAccessor2 = (IAccountAccessor) queryLocalInterface2;
                    } else {
                        iAccountAccessor2 = new AccountAccessorProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 7);
                    }
                }
                if (!Equality.equal(iAccountAccessor, iAccountAccessor2)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Each boolean is written as an int, 1 for true and 0 for false, after a 4-byte header. The
     * binder and the status go through ParcelWriter under field ids 2 and 3.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeBinder(parcel, 2, this.accountAccessor);
        ParcelWriter.writeParcelable(parcel, 3, this.connectionResult, i);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.allowAccountAccess ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.allowSilentSignIn ? 1 : 0);
        ParcelWriter.endObject(parcel, beginObjectHeader);
    }
}
