/*
 * Shows a single-choice list of languages taken from UiHelper.localeEntries. That array holds 127
 * groups of three entries. The saved "SEC_LANG_CODE" preference is matched, ignoring case, against
 * each group's code to preselect a row. The hosting activity or context must implement
 * NoticeDialogListener; otherwise attaching throws a ClassCastException.
 */
package app.ui;

import app.prefs.ButtonClickHandler;
import app.prefs.OkClickListener;
import com.renvenor.renvenor.R;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class LanguagePickerDialog extends DialogFragment {
    public NoticeDialogListener mListener;

    /**
     * Both onAttach overloads cast the host the same way, so the listener is set whichever one the
     * platform calls.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (NoticeDialogListener)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (NoticeDialogListener)context;
        } catch(ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        ArrayList<String> arrayList = new ArrayList<>();
        String code = this.getActivity().getSharedPreferences("com.renvenor.renvenor", Context.MODE_PRIVATE).getString(
                "SEC_LANG_CODE", "");
        // entries come in groups of three, the second one of each group is the language code
        int defaultItem = -1;
        // The bound of 127 is the number of groups; 127 × 3 = 381 entries are read.
        for(int i = 0; i < 127; i++) {
            if(UiHelper.localeEntries[i * 3 + 1].equalsIgnoreCase(code)) {
                // A match in group 5, for example, compares entry 16 and gives defaultItem 5. That
                // is also the row of entry 15 in the list below, because both loops walk the
                // groups in the same order.
                defaultItem = i;
                break;
            }
        }

        // Takes the first entry of each group, at indices 0, 3, …, 378, as the row text.
        for(int i = 0; i < 381; i += 3) arrayList.add(UiHelper.localeEntries[i]);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, arrayList);
        builder.setTitle(R.string.picklang_for_book_import);
        OkClickListener itemListener = new OkClickListener(4, this);
        builder.setSingleChoiceItems(arrayAdapter, defaultItem, itemListener);
        builder.setNegativeButton(android.R.string.cancel, new ButtonClickHandler(2));
        return builder.create();
    }

    public LanguagePickerDialog() {}

    /**
     * The int argument is ignored.
     */
    public LanguagePickerDialog(int i) {}
}
