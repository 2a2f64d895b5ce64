/*
 * Bottom-sheet dialog showing a five-column grid of emoji built from a string-array resource.
 * setupDialog inflates the content, hooks sheetCallback so dragging the sheet hidden also
 * dismisses it, and installs EmojiAdapter. The adapter converts every array entry once, in its
 * constructor. Tapping a cell passes that emoji to the listener's photo editor and then dismisses
 * the sheet.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PellaRo.ImageInEdit.PhotoEditor.EditImageActivityTwo;
import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class EmojiSheet extends BottomSheetDialogFragment {

    /**
     * When null, taps only dismiss the sheet. When set, it is cast to EditImageActivityTwo on each
     * tap, so any other implementation throws there.
     */
    public EmojiListener emojiListener;

    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Swiping the sheet fully hidden makes the same dismiss() call as a pick, so
            // both end the same way.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };

    @Override
    @SuppressLint({"RestrictedApi"})
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        // Inflated with a null root, so the content takes its layout parameters from the dialog's
        // container once setContentView attaches it.
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);

        // The parent must carry CoordinatorLayout.LayoutParams, or the cast throws.
        CoordinatorLayout.Behavior layoutParams = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        // The instanceof test rejects null and any behavior other than BottomSheetBehavior, and in
        // those cases swiping the sheet away does not reach sheetCallback.
        if (layoutParams != null && layoutParams instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) layoutParams).setBottomSheetCallback(sheetCallback);

        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RecyclerView rvEmoji = (RecyclerView) contentView.findViewById(R.id.rvEmoji);
        // With five columns, 23 emoji fill four full rows and three cells of a fifth.
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvEmoji.setAdapter(new EmojiAdapter());
    }

    public class EmojiAdapter extends RecyclerView.Adapter {

        public ArrayList<String> emojis;

        public EmojiAdapter() {
            // getActivity() is read here, so the adapter must be built while the fragment is
            // attached, as it is inside setupDialog.
            Context context = EmojiSheet.this.getActivity();
            ArrayList<String> list = new ArrayList<>();
            for (String raw : context.getResources().getStringArray(R.array.photo_editor_emoji)) {
                String emoji = "";
                try {
                    // hex code point after a two-character prefix
                    int codePoint = Integer.parseInt(raw.substring(2), 16);
                    // Character.toChars returns a surrogate pair for code points above U+FFFF, so
                    // one emoji may occupy two chars.
                    emoji = new String(Character.toChars(codePoint));
                } catch (NumberFormatException e) {
                    // entries that do not parse stay empty
                }
                // Empty strings are still added, so each list position keeps matching its index in
                // the resource array.
                list.add(emoji);
            }
            emojis = list;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((EmojiViewHolder) holder).emojiText.setText(emojis.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
            return new EmojiViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The count is fixed once the constructor has run, because emojis is filled only
            // there.
            return emojis.size();
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {

            public TextView emojiText;

            public EmojiViewHolder(View view) {
                super(view);
                emojiText = (TextView) view.findViewById(R.id.txtEmoji);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EmojiListener listener = EmojiSheet.this.emojiListener;
                        if (listener != null) {
                            String emoji = emojis.get(EmojiViewHolder.this.getAdapterPosition());
                            // adds the emoji to the editor as a movable text view
                            ((EditImageActivityTwo) listener).photoEditor.addEmoji(emoji);
                        }
                        // Dismissal runs whether or not a listener is set, so each tap closes the
                        // sheet.
                        EmojiSheet.this.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Declares no methods, and the tap handler uses an implementation only after casting it to
     * EditImageActivityTwo.
     */
    public interface EmojiListener {
    }
}
