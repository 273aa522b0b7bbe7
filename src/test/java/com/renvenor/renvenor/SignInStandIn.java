package com.renvenor.renvenor;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google sign-in, which these machines lack (Robolectric shadows, test code only).
 * There is no account until signIn sets one from its input; the sign-in screen's answer is built
 * as play-services-auth reads it, the last signed-in account is that one, and the Drive
 * credential gets a token only for it.
 */
public final class SignInStandIn {
	static GoogleSignInAccount account;

	static Intent signIn(String email, Scope scope) {
		account = GoogleSignInAccount.fromAccountAndScopes(new Account(email, "com.google"), scope);
		return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
	}

	@Implements(GoogleSignIn.class)
	public static final class LastAccount {
		@Implementation
		protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
			return account;
		}
	}

	@Implements(GoogleAuthUtil.class)
	public static final class Token {
		@Implementation
		protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
			if (account == null || !account.getEmail().equals(accountName)) throw new GoogleAuthException("not signed in: " + accountName);
			return "token-" + accountName;
		}
	}
}
