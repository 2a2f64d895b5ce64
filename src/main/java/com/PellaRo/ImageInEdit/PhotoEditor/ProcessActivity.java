/*
 * Builds the collage layout named by the intent extras and shows it in a SquarePuzzleView with
 * inner and outer lines drawn. It starts one Picasso load per photo path, each into a
 * CollageBitmapTarget that gets the same bitmap list and the total photo count. Saving renders the
 * view into a bitmap and inserts it into MediaStore. continueAfterAd renders the same way and
 * hands the image to ShareImageTask. Both store the render in the static resultBitmap.
 */
package com.PellaRo.ImageInEdit.PhotoEditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.AdButtonListener;
import app.editor.CollageBitmapTarget;
import app.editor.DegreeSeekBarCallback;
import app.editor.SaveButtonListener;
import app.editor.ShareHandler;
import app.editor.ShareImageTask;
import app.editor.layouts.collage.CollageThemeLayout;
import app.editor.puzzle.layout.OneImageLayout;
import app.editor.puzzle.layout.ThreeImageLayout;
import app.editor.puzzle.layout.TwoImageLayout;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

import my.collages.maker.app.SquarePuzzleView;

/**
 * The chosen collage layout (extras type, piece_size, theme_id) filled with the photos in
 * photo_path; saves the collage to the gallery or shares it.
 */
public class ProcessActivity extends AppCompatActivity {
    /** The collage image last saved or shared. */
    public static Bitmap resultBitmap;

    public View rootLayout;
    public View optionsLayout;
    public View subOptionsLayout;
    public CountDownTimer countDownTimer;
    public List<String> photos;
    public PuzzleLayout puzzleLayout;
    public SquarePuzzleView puzzleView;
    /** Picasso targets still loading, held so they are not collected. */
    public final List<Target> targets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        rootLayout = findViewById(R.id.root_layout);
        optionsLayout = findViewById(R.id.options_layout);
        subOptionsLayout = findViewById(R.id.sub_options_layout);
        puzzleView = findViewById(R.id.puzzle_view);
        ((DegreeSeekBar) findViewById(R.id.degree_seek_bar)).setScrollingListener(new DegreeSeekBarCallback(this));
        findViewById(R.id.save).setOnClickListener(new SaveButtonListener(this));
        findViewById(R.id.share).setOnClickListener(new AdButtonListener(this));

        // photo_path is required: photos.size() is used right after, so a missing list fails here.
        photos = getIntent().getStringArrayListExtra("photo_path");
        // piece_size defaults to the number of paths passed; for example, three paths and no
        // piece_size give 3.
        int pieceSize = getIntent().getIntExtra("piece_size", photos.size());
        // type and theme_id both default to 0, so an intent without them gets CollageThemeLayout
        // with theme 0.
        puzzleLayout = layoutFor(getIntent().getIntExtra("type", 0), pieceSize, getIntent().getIntExtra("theme_id", 0));
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        puzzleView.setPuzzleLayout(puzzleLayout);

        // Every target receives this same list and the same count. For example, 4 paths create 4
        // targets, each given this list and the count 4.
        List<Bitmap> bitmaps = new ArrayList<>();
        int size = getResources().getDisplayMetrics().widthPixels;
        for (String path : photos) {
            CollageBitmapTarget target = new CollageBitmapTarget(this, bitmaps, photos.size());
            targets.add(target);
            // Each photo is scaled to cover a square the width of the screen, then center-cropped.
            Picasso.with(this).load("file:///" + path).resize(size, size).centerCrop().into(target);
        }
    }

    /** The layout PuzzleItemClickListener described: type 0 the slanted collages, 1 the grids. */
    static PuzzleLayout layoutFor(int type, int pieceSize, int themeId) {
        if (type == 0) {
            return new CollageThemeLayout(pieceSize, themeId);
        }
        // For grids, 1 and 2 have their own layouts. Every other count (0, negative, or above 2)
        // falls to ThreeImageLayout; for example, pieceSize 5 gives ThreeImageLayout.
        switch (pieceSize) {
            case 1:
                return new OneImageLayout(themeId);
            case 2:
                return new TwoImageLayout(themeId);
            default:
                return new ThreeImageLayout(themeId);
        }
    }

    /** Draws the collage as shown into a new bitmap. */
    public Bitmap drawCollage() {
        // Uses the view's current size, so it must run after layout. A zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(puzzleView.getWidth(), puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        // draw() paints the view's content, lines included, onto the bitmap, so the output matches
        // the screen at that moment.
        puzzleView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the collage image to the gallery. */
    public void save(View view) {
        // resultBitmap is overwritten here and in continueAfterAd, so it holds whichever render
        // happened last.
        resultBitmap = drawCollage();
        // insertImage returns the new entry's URI as a string, or null when the insert fails. Only
        // a non-null result shows the toast.
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), resultBitmap, "Collage_" + System.currentTimeMillis(), null);
        if (uri != null) {
            Toast.makeText(this, R.string.collage_saved, Toast.LENGTH_SHORT).show();
        }
    }

    /** After the share button's ad: shares the collage image, or tells that sharing failed. */
    public static void continueAfterAd(ProcessActivity activity) {
        // Renders afresh instead of reusing resultBitmap, so changes made since the last save are
        // included.
        resultBitmap = activity.drawCollage();
        ShareHandler shareHandler = new ShareImageTask(activity);
        // Only RuntimeExceptions from performShare are caught; they are turned into the share
        // error message.
        try {
            shareHandler.performShare();
        } catch (RuntimeException e) {
            shareHandler.showShareError();
        }
    }
}
