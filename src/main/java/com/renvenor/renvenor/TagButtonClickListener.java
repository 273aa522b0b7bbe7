/*
 * Click listener that forwards each clicked view, with the stored FileListDialog, to the static
 * FileListDialog.onTagButtonClicked.
 */
package com.renvenor.renvenor;

import android.view.View;

public final class TagButtonClickListener implements View.OnClickListener {
    public final FileListDialog owner;

    public TagButtonClickListener(FileListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FileListDialog.onTagButtonClicked(this.owner, view);
    }
}
