package app.editor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.b0;
import c.a.a.g;
import c.a.a.j;
import c.a.a.m;

import com.PellaRo.ImageInEdit.PhotoEditor.EditImageActivityTwo;
import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

/**
 * Bottom sheet showing the emoji grid; picking an emoji adds it to the photo editor of the
 * listener.
 */
public class EmojiSheet extends c.d.b.b.g.c_2 {

    public EmojiListener emojiListener;

    public BottomSheetBehavior.b_2 sheetCallback = new BottomSheetBehavior.b_2() {
        @Override
        public void a(View bottomSheet, float slideOffset) {
        }

        @Override
        public void b(View bottomSheet, int newState) {
            // Swiping the sheet fully hidden makes the same Y(false, false) call as a pick, so
            // both end the same way.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                Y(false, false);
            }
        }
    };

    @Override
    @SuppressLint({"RestrictedApi"})
    public void a0(Dialog dialog, int style) {

        super.a0(dialog, style);
        View contentView = View.inflate(j(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        // Must run before getParent() below, which stays null until the view is attached to the
        // dialog.
        dialog.setContentView(contentView);

        // The parent must carry CoordinatorLayout.f params, or the cast throws.
        CoordinatorLayout.c_2 layoutParams = ((CoordinatorLayout.f) ((View) contentView.getParent()).getLayoutParams()).a;
        // Only a BottomSheetBehavior gets the callback; any other behavior is left unchanged.
        if (layoutParams != null && layoutParams instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) layoutParams).t = sheetCallback;

        ((View) contentView.getParent()).setBackgroundColor(r().getColor(android.R.color.transparent));

        RecyclerView rvEmoji = (RecyclerView) contentView.findViewById(R.id.rvEmoji);
        // Five emoji per row.
        rvEmoji.setLayoutManager(new GridLayoutManager(e(), 5));
        rvEmoji.setAdapter(new EmojiAdapter());
    }

    /**
     * Holds one string per entry of the emoji array, in the array's order.
     */
    public class EmojiAdapter extends RecyclerView.d_2 {

        public ArrayList<String> emojis;

        /**
         * Entries are converted once, when the adapter is built. For example, an entry whose text
         * after the prefix is "1F600" parses to 0x1F600 and gives a two-char surrogate pair. Only
         * NumberFormatException is caught. An entry shorter than two characters, or a value beyond
         * the code point range, throws instead.
         */
        public EmojiAdapter() {
            Context context = EmojiSheet.this.e();
            ArrayList<String> list = new ArrayList<>();
            for (String raw : context.getResources().getStringArray(R.array.photo_editor_emoji)) {
                String emoji = "";
                try {
                    // hex code point after a two-character prefix
                    int codePoint = Integer.parseInt(raw.substring(2), 16);
                    emoji = new String(Character.toChars(codePoint));
                } catch (NumberFormatException e) {
                    // entries that do not parse stay empty
                }
                // Unparsed entries are still added as "", so positions match the array and show as
                // blank cells.
                list.add(emoji);
            }
            emojis = list;
        }

        @Override
        public void b(RecyclerView.y holder, int position) {
            ((EmojiViewHolder) holder).emojiText.setText(emojis.get(position));
        }

        @Override
        public RecyclerView.y c(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false);
            return new EmojiViewHolder(view);
        }

        @Override
        public int a() {
            return emojis.size();
        }

        public class EmojiViewHolder extends RecyclerView.y {

            public TextView emojiText;

            public EmojiViewHolder(View view) {
                super(view);
                emojiText = (TextView) view.findViewById(R.id.txtEmoji);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing to the editor when no listener is set.
                        EmojiListener listener = EmojiSheet.this.emojiListener;
                        if (listener != null) {
                            String emoji = emojis.get(EmojiViewHolder.this.f());
                            // adds the emoji to the editor as a movable text view
                            j photoEditor = ((EditImageActivityTwo) listener).photoEditor;
                            photoEditor.f.setBrushDrawingMode(false);
                            b0 viewType = b0.EMOJI;
                            View emojiRootView = photoEditor.e(viewType);
                            TextView emojiTextView = (TextView) emojiRootView.findViewById(R.id.tvPhotoEditorText);
                            FrameLayout frameBorder = (FrameLayout) emojiRootView.findViewById(R.id.frmBorder);
                            ImageView closeImageView = (ImageView) emojiRootView.findViewById(R.id.imgPhotoEditorClose);
                            // Size is in scaled pixels, the default unit of setTextSize(float).
                            emojiTextView.setTextSize(56.0F);
                            emojiTextView.setText(emoji);
                            g touchListener = photoEditor.f(true);
                            touchListener.k = new m(photoEditor, frameBorder, closeImageView, emojiRootView);
                            emojiRootView.setOnTouchListener(touchListener);
                            photoEditor.d();
                            photoEditor.b(emojiRootView, viewType);
                            photoEditor.d.a = emojiRootView;
                        }
                        // Runs on every tap, even when no listener is set.
                        EmojiSheet.this.Y(false, false);
                    }
                });
            }
        }
    }

    /**
     * Declares no methods; implementers are cast to EditImageActivityTwo on click.
     */
    public interface EmojiListener {
    }
}
