/*
 * Click listener that forwards each clicked view, with the stored FileListDialog, to the static
 * FileListDialog.onTagButtonClicked.
 */
package com.renvenor.renvenor;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final FileListDialog owner;

    public OwnerClickListener(FileListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        FileListDialog.onTagButtonClicked(this.owner, view);
    }
}
