package my.collages.maker.app;

import android.content.Context;
import android.util.AttributeSet;

import com.xiaopo.flying.puzzle.PuzzleView;

/**
 * Puzzle view kept square: its side is the smaller of the measured width and height.
 */
public class SquarePuzzleView extends PuzzleView {

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first so both sides exist, and taking the smaller of the two keeps
        // the square inside both.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }
}
