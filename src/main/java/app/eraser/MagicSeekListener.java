/*
 * Applies the magic-eraser threshold when the seek bar is released, running a colour-match pass
 * over the whole editor bitmap. The reference colour is the original pixel under the editor's
 * touch point, and a pixel matches when each of its original red, green and blue values lies
 * strictly within the threshold of it. Mode 2 erases matching visible pixels and mode 3 restores
 * matching hidden ones; each uses lastPixels to undo its own earlier change on pixels that no
 * longer match.
 */
package app.eraser;

import android.widget.SeekBar;

import app.photo.crop.MagicEraserView;

import com.PellaRo.ImageInEdit.PhotoEditor.bg_remove.EraserActivity;

public class MagicSeekListener implements SeekBar.OnSeekBarChangeListener{

    public final EraserActivity activity;

    public MagicSeekListener(EraserActivity activity) {
        this.activity=activity;
    }

    /**
     * Dragging does nothing, so the full-bitmap pass runs once per release instead of on every
     * step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stored before the mode check, so it is kept even when the mode is neither 2 nor 3 and no
        // pass runs.
        activity.editorView.setMagicThreshold(seekBar.getProgress());
        int mode = activity.editorView.getMode();
        int state = MagicEraserView.state;
        if (mode == 2){
            int  MasterW = activity.editorView.bitmap.getWidth(), MasterH = activity.editorView.bitmap.getHeight();
            // With no touch point there is no reference colour, so pixels stay unchanged and the
            // view is only redrawn.
            if (activity.editorView.touchPoint != null) {
                // One int per pixel, copied with a stride equal to the width, so pixel (x, y) sits
                // at y * width + x, the layout also used to index originalPixels and lastPixels.
                int[] mPxA = new int[activity.editorView.bitmap.getWidth() * activity.editorView.bitmap.getHeight()];
                activity.editorView.bitmap.getPixels(mPxA, 0, activity.editorView.bitmap.getWidth(), 0, 0, activity.editorView.bitmap.getWidth(), activity.editorView.bitmap.getHeight());
                int intX = (int)activity.editorView.touchPoint.x, intY = (int)activity.editorView.touchPoint.y;
                // Keeps the reference index inside the arrays; a touch point off the bitmap
                // changes nothing.
                if (intX < MasterW && intX >= 0 && intY < MasterH && intY >= 0)
                {
                    // The reference comes from originalPixels, not the current bitmap, so it stays
                    // valid after that pixel has been erased.
                    int CurPixInd = intY * MasterW + intX, CurPixC = mPxA[CurPixInd], PreMagicPixC = activity.editorView.originalPixels[CurPixInd];
                    int MagicRed = PreMagicPixC >> 16 & 0xFF, MagicGreen = PreMagicPixC >> 8  & 0xFF, MagicBlue  = PreMagicPixC & 0xFF;
                    for (int y = 0; y < MasterH; y++)
                        for (int x = 0; x < MasterW; x++)
                        {
                            int index = (y * MasterW + x);
                            int curPixA = (mPxA[index] >> 24) & 0xFF;
                            int orgPixA = (activity.editorView.originalPixels[index] >> 24) & 0xFF;
                            int orgPixR = (activity.editorView.originalPixels[index] >> 16) & 0xFF;
                            int orgPixG = (activity.editorView.originalPixels[index] >> 8) & 0xFF;
                            int orgPixB = (activity.editorView.originalPixels[index]) & 0xFF;
                            int preAlpha = (activity.editorView.lastPixels[index] >> 24) & 0xFF;
                            // Erase visible pixels close to the picked colour, restore hidden ones that are not
                            if (curPixA > 0
                                    && Math.abs(orgPixR - MagicRed) < activity.editorView.magicThreshold
                                    &&
                                    Math.abs(orgPixG - MagicGreen) < activity.editorView.magicThreshold
                                    &&
                                    Math.abs(orgPixB - MagicBlue) < activity.editorView.magicThreshold
                            )
                            {
                                // Example: threshold 30 and reference (200, 100, 50); an original
                                // (220, 90, 60) differs by 20, 10 and 10, all below 30, so it is
                                // cleared. At threshold 0 no difference is below it and nothing is
                                // cleared.
                                mPxA[index] = 0;
                            }
                            else if (preAlpha > 0 && curPixA == 0
                                    && (Math.abs(orgPixR - MagicRed) >= activity.editorView.magicThreshold
                                    ||
                                    Math.abs(orgPixG - MagicGreen) >= activity.editorView.magicThreshold
                                    ||
                                    Math.abs(orgPixB - MagicBlue) >= activity.editorView.magicThreshold)
                            )
                            {
                                // Only pixels visible in lastPixels come back, so lowering the
                                // threshold undoes this erasure without reviving pixels that were
                                // already transparent. In the example above, at threshold 15 the
                                // red difference 20 no longer matches, so that pixel returns with
                                // its original ARGB value.
                                mPxA[index] = orgPixR << 16 | orgPixG << 8 | orgPixB | orgPixA << 24;
                            }
                        }
                    // The bitmap is unchanged until the whole array is written back here.
                    activity.editorView.bitmap.setPixels(mPxA, 0, MasterW, 0, 0, MasterW, MasterH);
                }
            }
        }
        else
        {
            if (activity.editorView.getMode() == 3){
                int MasterW = activity.editorView.bitmap.getWidth(), MasterH = activity.editorView.bitmap.getHeight();
                if (activity.editorView.touchPoint != null) {
                    int[] mPxA = new int[activity.editorView.bitmap.getWidth() * activity.editorView.bitmap.getHeight()];
                    activity.editorView.bitmap.getPixels(mPxA, 0, activity.editorView.bitmap.getWidth(), 0, 0, activity.editorView.bitmap.getWidth(), activity.editorView.bitmap.getHeight());
                    int intX = (int)activity.editorView.touchPoint.x, intY = (int)activity.editorView.touchPoint.y;
                    if (intX < MasterW && intX >= 0 && intY < MasterH && intY >= 0)
                    {
                        // As in mode 2, the reference colour comes from the original image at the
                        // touch point.
                        int CurPixInd = intY * MasterW + intX, PreMagicPixC = activity.editorView.originalPixels[CurPixInd];
                        int MagicRed = PreMagicPixC >> 16 & 0xFF,
                                MagicGreen = PreMagicPixC >> 8  & 0xFF,
                                MagicBlue  = PreMagicPixC & 0xFF;
                        for (int y = 0; y < MasterH; y++)
                            for (int x = 0; x < MasterW; x++)
                            {
                                int index = (y * MasterW + x);
                                int PixA = (mPxA[index] >> 24) & 0xFF;
                                int preAlpha = (activity.editorView.lastPixels[index] >> 24) & 0xFF;
                                // Restore hidden pixels close to the picked colour, erase new ones that are not
                                if (PixA == 0)
                                {
                                    int curPixA1 = (activity.editorView.originalPixels[index] >> 24) & 0xFF;
                                    int curPixR1 = (activity.editorView.originalPixels[index] >> 16) & 0xFF;
                                    int curPixG1 = (activity.editorView.originalPixels[index] >> 8) & 0xFF;
                                    int curPixB1 = (activity.editorView.originalPixels[index]) & 0xFF;
                                    if (Math.abs(curPixR1 - MagicRed) < activity.editorView.magicThreshold
                                            &&
                                            Math.abs(curPixG1 - MagicGreen) < activity.editorView.magicThreshold
                                            &&
                                            Math.abs(curPixB1 - MagicBlue) < activity.editorView.magicThreshold
                                    )
                                    {
                                        // Hidden pixels are restored only when their original
                                        // colour matches; the rest stay hidden.
                                        mPxA[index] = curPixR1 << 16 | curPixG1 << 8 | curPixB1 | curPixA1 << 24;
                                    }
                                }
                                else if (PixA > 0 && preAlpha == 0)
                                {
                                    int curPixC3 = activity.editorView.originalPixels[index];
                                    int curPixR3 = (activity.editorView.originalPixels[index] >> 16) & 0xFF;
                                    int curPixG3 = (activity.editorView.originalPixels[index] >> 8) & 0xFF;
                                    int curPixB3 = (activity.editorView.originalPixels[index]) & 0xFF;
                                    if (Math.abs(curPixR3 - MagicRed) >= activity.editorView.magicThreshold
                                            ||
                                            Math.abs(curPixG3 - MagicGreen) >= activity.editorView.magicThreshold
                                            ||
                                            Math.abs(curPixB3 - MagicBlue) >= activity.editorView.magicThreshold
                                    )
                                    {
                                        // A visible pixel that was hidden in lastPixels was
                                        // brought back by this mode, so it is hidden again once it
                                        // stops matching; pixels visible in lastPixels are never
                                        // erased here.
                                        mPxA[index] = 0;
                                    }
                                }
                            }
                        activity.editorView.bitmap.setPixels(mPxA, 0, MasterW, 0, 0, MasterW, MasterH);
                    }
                }
            }
        }
        // Runs in every mode, even when no pixel changed.
        activity.editorView.invalidate();
    }
}
