/*
 * Feeds a RecyclerView with collage layout previews. For each position it sets up a
 * SquarePuzzleView to draw inner and outer lines with touch turned off, and gives it the puzzle
 * layout for that position. It then attaches a PuzzleItemClickListener for that layout and fills
 * the pieces from the shared bitmaps list. puzzles and bitmaps are public and are read at bind
 * time, so changes show once the rows are bound again.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

import my.collages.maker.app.SquarePuzzleView;

/**
 * Collage layout carousel: each item previews one puzzle layout filled with the given bitmaps;
 * tapping it is handled by {@link PuzzleItemClickListener}.
 */
public class PuzzleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface PuzzleListener {
    }

    /**
     * Layouts in display order; a null list gives zero items.
     */
    public List<PuzzleLayout> puzzles = new ArrayList<>();
    /**
     * Photos shared by every preview; when null, a preview shows the layout without pieces.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    public PuzzleListener listener;

    public static class PuzzleViewHolder extends RecyclerView.ViewHolder {
        public SquarePuzzleView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            puzzleView = (SquarePuzzleView) itemView.findViewById(R.id.puzzle);
        }
    }

    @Override
    public int getItemCount() {
        return puzzles == null ? 0 : puzzles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_puzzle, viewGroup, false);
        return new PuzzleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PuzzleViewHolder puzzleHolder = (PuzzleViewHolder) holder;
        final PuzzleLayout puzzle = puzzles.get(position);
        puzzleHolder.puzzleView.setNeedDrawLine(true);
        puzzleHolder.puzzleView.setNeedDrawOuterLine(true);
        // Touch is off so the preview is for display only and cannot be rearranged.
        puzzleHolder.puzzleView.setTouchEnable(false);
        puzzleHolder.puzzleView.setPuzzleLayout(puzzle);
        puzzleHolder.itemView.setOnClickListener(new PuzzleItemClickListener(this, puzzle));

        if (bitmaps != null) {
            int size = bitmaps.size();
            // Repeat the bitmaps when the layout has more pieces than there are photos.
            if (puzzle.getAreaCount() > size) {
                // Cycles through the photos by index modulo the photo count: 2 photos in a 5-area
                // layout give pieces 0, 1, 0, 1, 0.
                for (int i = 0; i < puzzle.getAreaCount(); i++) {
                    puzzleHolder.puzzleView.addPiece(bitmaps.get(i % size));
                }
            } else {
                // When there are at least as many photos as areas, the whole list is handed over
                // in one call.
                puzzleHolder.puzzleView.addPieces(bitmaps);
            }
        }
    }
}
