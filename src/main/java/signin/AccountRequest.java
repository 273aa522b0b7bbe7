/*
 * Carries an account request across binder as a parcelable with four numbered fields: version,
 * account, flags and a signed-in account. All four are set once in the constructor.
 */
package signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import common.ParcelableCreator;
import parcel.ParcelWriter;
import parcelbase.ParcelableBase;

public final class AccountRequest extends ParcelableBase {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new ParcelableCreator(5);
    public final Account account;
    public final int flags;
    public final GoogleSignInAccount signInAccount;
    public final int version;

    public AccountRequest(int version, Account account, int flags, GoogleSignInAccount googleSignInAccount) {
        this.version = version;
        this.account = account;
        this.flags = flags;
        this.signInAccount = googleSignInAccount;
    }

    /**
     * Field ids 1 to 4 and their order make up the wire format. Each int is written after a header
     * declaring 4 bytes, and the value returned by beginObject is handed back to endObject to
     * close the object.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.account, i);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, i);
        ParcelWriter.endObject(parcel, beginObjectHeader);
    }
}
