/*
 * Binder interface that exposes a version number and an account accessor.
 */
package signin;

import android.os.IInterface;

import accessor.AccountAccessor;

public interface ApiInterface extends IInterface {
    int getVersion();

    AccountAccessor getAccountAccessor();
}
