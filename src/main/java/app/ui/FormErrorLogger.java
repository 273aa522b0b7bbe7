/*
 * Writes one fixed info log line whenever its callback receives a non-null argument; a null
 * argument is ignored.
 */
package app.ui;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class FormErrorLogger implements ConsentForm.OnConsentFormDismissedListener {
  @Override
  public final void onConsentFormDismissed(FormError formError) {
    if (formError != null) {
      Log.i("kuku", "form error");
    }
  }
}
