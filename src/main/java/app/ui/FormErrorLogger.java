/*
 * Writes one fixed info log line whenever its callback receives a non-null argument; a null
 * argument is ignored.
 */
package app.ui;

import V1.b_2;
import o4.a_2;

import android.util.Log;

public final class FormErrorLogger implements a_2 {
  @Override
  public final void a(b_2 viewException) {
    if (viewException != null) {
      Log.i("kuku", "form error");
    }
  }
}
