/*
 * Window insets listener that hands every inset pass to WindowInsetsUtils.applyInsetsPadding and
 * returns whatever that method returns for the view.
 */
package com.renvenor.renvenor;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ContentInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        return WindowInsetsUtils.applyInsetsPadding(view, windowInsets);
    }
}
