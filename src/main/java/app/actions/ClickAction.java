/*
 * Click on the tag button of the note list (kind 9, target the FileListDialogFragment): offers
 * every tag, after an all-notes row, stores the pick as CUR_TAG and reopens the list.
 */
package app.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ui.FileListDialogFragment;
import app.ui.NoteDatabaseHelper;

import com.renvenor.renvenor.R;

import java.util.ArrayList;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        final FileListDialogFragment fragment = (FileListDialogFragment) target;
        final ArrayList<String> tags;
        try {
            tags = new NoteDatabaseHelper(fragment.getActivity(), 0).getAllTags();
        } catch (SQLiteException e) {
            Toast.makeText(fragment.getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            return;
        }
        // Row 0 stores an empty tag, which the list reads as no filter.
        tags.add(0, fragment.getString(R.string.FLD_TITLE));
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.select_tag);
        builder.setItems(tags.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.getActivity().getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).edit()
                        .putString("CUR_TAG", which == 0 ? "" : tags.get(which)).apply();
                fragment.dismiss();
                new FileListDialogFragment().show(fragment.getFragmentManager(), "mytag2");
            }
        });
        builder.show();
    }
}
