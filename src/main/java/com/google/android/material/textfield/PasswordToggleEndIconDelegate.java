/*
 * Drives a password-visibility end icon for a text field: it holds the attached EditText, toggles
 * its text between masked and plain, and reports the matching checked state. The superclass asks
 * it for the icon, the description and the click listener; onIconClickListener is built around this
 * instance, and v performs the toggle. After every text change, attach or toggle, r is called so
 * the icon state follows the field. s and u reapply the mask from outside, s only for password
 * input types.
 */
package com.google.android.material.textfield;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import resource.Drawables;
import resource.Strings;

class PasswordToggleEndIconDelegate extends t_2 {

  /**
   * Null until n attaches a field; every method here that touches it checks for null first.
   */
  private EditText editText;

  private int iconResId = Drawables.passwordToggleIcon;

  private final View.OnClickListener onIconClickListener = new y_2(this);

  PasswordToggleEndIconDelegate(s_2 endIconLayout, int iconResId) {
    super(endIconLayout);

    // A zero resource id means none was given, so the default toggle icon stays.
    if (iconResId != 0) {
      this.iconResId = iconResId;
    }
  }

  @Override
  void b(CharSequence charSequence, int i, int i1, int i2) {
    r();
  }

  // True while the text is masked by a password transformation.
  private boolean hasPasswordTransformation() {
    return editText != null
        && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  // Switches between masked and plain text, keeping the cursor position.
  public static void v(PasswordToggleEndIconDelegate delegate, View view) {
    if (delegate.editText == null) {
      return;
    }
    int selectionEnd = delegate.editText.getSelectionEnd();
    if (delegate.hasPasswordTransformation()) {
      delegate.editText.setTransformationMethod(null);
    } else {
      delegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // getSelectionEnd returns -1 when there is no cursor, and setSelection rejects negative
    // positions, so the restore is skipped then.
    if (selectionEnd >= 0) {
      delegate.editText.setSelection(selectionEnd);
    }
    delegate.r();
  }

  @Override
  int d() {
    return iconResId;
  }

  @Override
  int c() {
    return Strings.passwordToggleDescription;
  }

  @Override
  View.OnClickListener f() {
    return onIconClickListener;
  }

  @Override
  boolean l() {
    return true;
  }

  @Override
  boolean m() {
    // Checked while the text is shown plainly, that is, while no password transformation is
    // active.
    return !hasPasswordTransformation();
  }

  @Override
  void n(EditText editText) {
    this.editText = editText;
    r();
  }

  @Override
  void s() {
    if (hasPasswordInputType(editText)) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  void u() {
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  /**
   * True only when a field is attached and its input type's class and variation are one of the
   * four password variations listed.
   */
  private static boolean hasPasswordInputType(EditText editText) {
    int type = editText == null ? 0 : editText.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
    return editText != null
        && (type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
        || type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        || type == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        || type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD));
  }
}
