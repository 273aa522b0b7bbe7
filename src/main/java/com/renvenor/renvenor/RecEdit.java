/*
 * Layout-inflated subclass of AppCompatEditText whose constructor changes its focus behaviour and whose
 * selection callback only forwards to the parent implementation.
 */
package com.renvenor.renvenor;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.OnNavigationHandler;

import androidx.appcompat.widget.AppCompatEditText;

public class RecEdit extends AppCompatEditText  {

    public RecEdit(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Keep the soft keyboard from opening when the field gains focus
        setShowSoftInputOnFocus(false);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setCloseNavigation(OnNavigationHandler nh) {}

}
