/*
 * Builds a one-field text dialog filled from the fragment's arguments. Pressing OK passes the
 * field's current text to the hosting activity, and Cancel only closes the dialog.
 */
package app.photo.editor.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Edits the text given under "editor_text_arg"; OK hands the new text to the activity, which
 * must be a TextEditCallback.
 */
public class TextEditDialogFragment extends DialogFragment {
    public EditText editText;

    public interface TextEditCallback {
        void onTextChanged(String text);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field is created again each time the dialog is built. The arguments must be set with
        // the editor_text_arg key, because getArguments() returns null when no arguments were
        // given.
        editText = new EditText(getActivity());
        editText.setText(getArguments().getString("editor_text_arg"));
        // The activity is cast only when OK is clicked. An activity that does not implement
        // TextEditCallback therefore fails with ClassCastException at that point, not when the
        // dialog opens.
        return new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((TextEditCallback) getActivity()).onTextChanged(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
