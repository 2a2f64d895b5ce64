/*
 * Runs the background-eraser screen. It fits the bitmap handed over through
 * SelectFeatureActivity.eraserBitmap into the screen area between a 110 dp header and a 60 dp
 * footer, wraps it in a MagicEraserView, and routes bottom-navigation taps and button clicks to
 * that view's tool, brush size, threshold and history. The mode field and the visibility of the
 * four tool panels are shared state that the navigation listener, onClick and undo/redo all read
 * and reset. Undo and redo walk editorView.history by historyIndex, flipping the original image
 * again when mirrorFlags marks a step. Next either shows a loading dialog when an interstitial is
 * ready or stores the result in resultBitmap and opens PositionActivity.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.AdsHelper;
import app.ads.BannerAdHelper;
import app.eraser.AdCountdownTimer2;
import app.eraser.BackKeyBlocker;
import app.eraser.MagicSeekListener;
import app.photo.crop.MagicEraserView;
import com.google.android.gms.ads.InterstitialAd;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.SelectFeatureActivity;
import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * One onClick serves every button registered in onCreate and dispatches on the view id; the bottom
 * navigation uses the separate navigationListener.
 */
public class EraserActivity extends Activity implements View.OnClickListener{

    /**
     * Created in onCreate only after the fitted size is known; every tool, history and mirror step
     * goes through it.
     */
    public MagicEraserView editorView;
    /**
     * Pixel sizes set in onCreate: the fitted image size, and the free area (screen width by
     * screen height minus header and footer) that the view fills.
     */
    public int imageWidth,imageHeight,screenWidth,availableHeight;
    public int headerHeight,footerHeight;
    /**
     * density converts the dp header and footer into pixels; viewAspect and imageAspect are height
     * over width, and they decide whether the image fills the width or the height.
     */
    public double density,viewAspect,imageAspect;

    /**
     * Starts as the shared eraserBitmap and is then replaced by its scaled copy, which is what the
     * editor view receives.
     */
    public Bitmap sourceBitmap;
    /**
     * Static, so it outlives this activity; it is set only on the Next path that opens
     * PositionActivity.
     */
    public static Bitmap resultBitmap;
    public ImageView eraseButton,unEraseButton;

    public RelativeLayout mainLayout, adLayout;
    public BannerAdHelper adLoader;

    public ImageView brushSize1Button,brushSize2Button,brushSize3Button,brushSize4Button;
    public ImageView magicRemoveButton,magicRestoreButton;
    public ImageView undoButton,redoButton;
    public TextView nextButton;
    public ImageView colorButton;
    public SeekBar magicSeekBar;
    /**
     * Holds the started countdown of the loading dialog on the Next path.
     */
    public CountDownTimer loadingTimer;

    /**
     * The two eraser panels and the two magic panels; each pair is shown or hidden together.
     */
    public RelativeLayout eraserLayout,upperEraserLayout,magicWandLayout,upperMagicLayout;

    /**
     * Which tool group is active: 1 eraser, 0 magic wand, 3 position, 2 mirror, and 4 when none
     * is. 4 is also the start value and what undo and redo return to.
     */
    public int mode = 4;
    /**
     * Position in the three-step background cycle driven by the color button, kept at 0, 1 or 2 by
     * the modulo in onClick.
     */
    public int colorIndex = 0;

    public BottomNavigationView bottomNavigation;


    /**
     * Each case sets mode, the editor tool and panel visibility. Tapping eraser or magic a second
     * time while that mode is active drops back to mode 4 with tool 2, while still toggling its
     * panels.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.nav_eraser:
                    // mode is copied before it is overwritten, so the branch below depends on the
                    // state at tap time.
                    final int currentMode1 = mode;
                    final MenuItem navMagicItem = bottomNavigation.getMenu().getItem(1);

                    // First tap from any other mode switches to tool 0, the same one the erase
                    // button selects, and marks the erase button as chosen.
                    if (currentMode1!=1){
                        navMagicItem.setCheckable(true);
                        mode = 1;
                        editorView.setTool(0);

                        // The panels toggle rather than simply show, so tapping while they are
                        // already visible hides them.
                        if (eraserLayout.getVisibility()== View.VISIBLE){
                            eraserLayout.setVisibility(View.GONE);
                            upperEraserLayout.setVisibility(View.GONE);
                        }else{
                            eraserLayout.setVisibility(View.VISIBLE);
                            upperEraserLayout.setVisibility(View.VISIBLE);
                        }

                        magicWandLayout.setVisibility(View.GONE);
                        upperMagicLayout.setVisibility(View.GONE);

                        deselectEraseButtons();
                        eraseButton.setSelected(true);
                    }else {
                        navMagicItem.setCheckable(false);
                        editorView.setTool(2);

                        if (eraserLayout.getVisibility()== View.VISIBLE){
                            eraserLayout.setVisibility(View.GONE);
                            upperEraserLayout.setVisibility(View.GONE);
                        }else{
                            eraserLayout.setVisibility(View.VISIBLE);
                            upperEraserLayout.setVisibility(View.VISIBLE);
                        }

                        magicWandLayout.setVisibility(View.GONE);

                        upperMagicLayout.setVisibility(View.GONE);

                        mode = 4;
                    }
                    return true;
                case R.id.nav_magic:
                    final int currentMode = mode;
                    final MenuItem navEraserItem = bottomNavigation.getMenu().getItem(0);

                    // Entering magic mode resets the threshold to 0 and selects the remove button,
                    // so each entry starts from a cleared seek bar with tool 2.
                    if (currentMode!=0){
                        navEraserItem.setCheckable(true);
                        editorView.setTool(2);

                        if (magicWandLayout.getVisibility()== View.VISIBLE){
                            magicWandLayout.setVisibility(View.GONE);
                            upperMagicLayout.setVisibility(View.GONE);
                        }else{
                            magicWandLayout.setVisibility(View.VISIBLE);
                            upperMagicLayout.setVisibility(View.VISIBLE);
                        }

                        eraserLayout.setVisibility(View.GONE);
                        upperEraserLayout.setVisibility(View.GONE);

                        deselectMagicButtons();
                        resetMagicSeekBar();
                        magicRemoveButton.setSelected(true);

                        mode = 0;
                    }else {
                        navEraserItem.setCheckable(false);
                        editorView.setTool(2);

                        if (magicWandLayout.getVisibility()== View.VISIBLE){
                            magicWandLayout.setVisibility(View.GONE);
                            upperMagicLayout.setVisibility(View.GONE);
                        }else{
                            magicWandLayout.setVisibility(View.VISIBLE);
                            upperMagicLayout.setVisibility(View.VISIBLE);
                        }

                        eraserLayout.setVisibility(View.GONE);

                        upperEraserLayout.setVisibility(View.GONE);

                        mode = 4;
                    }
                    return true;
                // Position mode switches to tool 4 and hides all four tool panels.
                case R.id.nav_position:
                    mode = 3;
                    editorView.setTool(4);
                    findViewById(R.id.magicWand_layout).setVisibility(View.GONE);

                    findViewById(R.id.upperMagicLay).setVisibility(View.GONE);

                    findViewById(R.id.eraser_layout).setVisibility(View.GONE);

                    findViewById(R.id.upperEraserLay).setVisibility(View.GONE);

                    return true;
                // Mirror is applied at once on each tap; it has no panel of its own.
                case R.id.nav_mirror:
                    mode = 2;
                    findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                    findViewById(R.id.upperEraserLay).setVisibility(View.GONE);
                    findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
                    findViewById(R.id.upperMagicLay).setVisibility(View.GONE);
                    editorView.setTool(2);

                    // mirror both the original image and the edited bitmap horizontally
                    Matrix mirrorMatrix = new Matrix();
                    mirrorMatrix.preScale(-1.0f, 1.0f);
                    // Each new bitmap is built from the old one before the old one is recycled.
                    // createBitmap with a non-identity matrix returns a separate bitmap, and the
                    // old pixels are still needed as its source.
                    Bitmap oldOriginal = editorView.originalBitmap;
                    editorView.originalBitmap = Bitmap.createBitmap(oldOriginal, 0, 0, oldOriginal.getWidth(), oldOriginal.getHeight(), mirrorMatrix, true);
                    oldOriginal.recycle();
                    Bitmap oldCanvasBitmap = editorView.bitmap;
                    editorView.bitmap = Bitmap.createBitmap(oldCanvasBitmap, 0, 0, oldCanvasBitmap.getWidth(), oldCanvasBitmap.getHeight(), mirrorMatrix, true);
                    oldCanvasBitmap.recycle();
                    Bitmap mirroredOriginal = editorView.originalBitmap;
                    // Refreshes originalPixels from the flipped original; a horizontal flip keeps
                    // width and height, so the same array still fits.
                    mirroredOriginal.getPixels(editorView.originalPixels, 0, mirroredOriginal.getWidth(), 0, 0, editorView.originalBitmap.getWidth(), editorView.originalBitmap.getHeight());
                    editorView.updatePixelData();
                    // The static canvas must be rebuilt on the new bitmap, because the bitmap it
                    // drew on has just been recycled.
                    MagicEraserView.canvas = new Canvas(editorView.bitmap);
                    MagicEraserView.canvas.save();
                    ((EraserActivity) editorView.context).updateUndoButton();
                    editorView.invalidate();
                    // Records the mirrored state with the flag true; undo and redo check
                    // mirrorFlags at a history index to decide whether the original also has to be
                    // flipped.
                    editorView.addToHistory(true);
                    return true;

            }
            // Ids not matched above are still reported as handled, so the navigation shows the
            // tapped item as selected.
            return true;
        }

    };
    @Override
    public void onBackPressed(){
        new AlertDialog.Builder(this)
                .setTitle("Leave")
                .setMessage("Do you want to leave? Your progress will be lost")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
                    // On Yes the interstitial step runs first, then the normal back handling and
                    // finish close the screen.
                    showInterstitialAd();
                    EraserActivity.super.onBackPressed();
                    finish();
                }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    /**
     * Nothing is set up unless Splash.started is true; otherwise the user is sent to Splash and
     * this activity finishes.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_eraser);

        if(Splash.started) {
            editorView = null;

            imageWidth = 0;
            imageHeight = 0;
            screenWidth = 0;
            availableHeight = 0;
            getContentResolver();



            // All four tool panels start hidden, matching the initial mode 4.
            findViewById(R.id.eraser_layout).setVisibility(View.GONE);
            findViewById(R.id.upperEraserLay).setVisibility(View.GONE);
            findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
            findViewById(R.id.upperMagicLay).setVisibility(View.GONE);

            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }

            bottomNavigation = findViewById(R.id.navigation);
            bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
            bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
            // The eraser item starts non-checkable, so the navigation does not show it as selected
            // before any tap.
            bottomNavigation.getMenu().getItem(0).setCheckable(false);

            Intent intent = getIntent();
            Bundle params = intent.getExtras();
            String type = params.getString("type");
            // The input bitmap comes from a static field of SelectFeatureActivity, not from the
            // Intent extras.
            sourceBitmap = SelectFeatureActivity.eraserBitmap;

            mainLayout = findViewById(R.id.mainLayout);
            density = getResources().getDisplayMetrics().density;
            // Header and footer are fixed at 110 dp and 60 dp; at density 2.0 they take 220 px and
            // 120 px.
            headerHeight = (int)(110*density);
            footerHeight = (int)(density*60);
            screenWidth = getResources().getDisplayMetrics().widthPixels;

            // Example: a 1080 × 1920 screen at density 2.0 leaves 1920 − 220 − 120 = 1580 px, so
            // viewAspect ≈ 1.463.
            availableHeight = getResources().getDisplayMetrics().heightPixels - headerHeight - footerHeight ;
            viewAspect = (double)availableHeight / (double)screenWidth;

            imageAspect = (double)sourceBitmap.getHeight()/(double)sourceBitmap.getWidth();
            // An image relatively wider than the area fills the width: 1000 × 800 has aspect 0.8,
            // so it becomes 1080 × 864. A taller one fills the height: 600 × 1200 has aspect 2.0,
            // so it becomes 790 × 1580.
            if (imageAspect < viewAspect){
                imageWidth = screenWidth;
                imageHeight = (int) ((double)sourceBitmap.getHeight()/(double)sourceBitmap.getWidth() * (double)screenWidth);
            }
            else{
                imageHeight = availableHeight;
                imageWidth = (int) ((double)sourceBitmap.getWidth()/(double)sourceBitmap.getHeight() * (double)availableHeight);
            }

            // Scaling without filtering copies nearest pixels; the result is exactly the fitted
            // size the view is built with.
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap,imageWidth,imageHeight,false);

            editorView = new MagicEraserView(this,sourceBitmap,imageWidth,imageHeight,screenWidth,availableHeight);
            // The view gets the full free area, not just the image size. The image size is passed
            // to MagicEraserView separately.
            editorView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth,availableHeight));
            mainLayout.addView(editorView);
            // Starts on tool 2, the same tool the magic remove button selects, although no panel
            // is shown yet.
            editorView.setTool(2);

            eraseButton = findViewById(R.id.erase_sub_button);
            eraseButton.setOnClickListener(this);

            unEraseButton = findViewById(R.id.unerase_sub_button);
            unEraseButton.setOnClickListener(this);

            brushSize1Button = findViewById(R.id.brush_size_1_button);
            brushSize1Button.setOnClickListener(this);

            brushSize2Button = findViewById(R.id.brush_size_2_button);
            brushSize2Button.setOnClickListener(this);

            brushSize3Button = findViewById(R.id.brush_size_3_button);
            brushSize3Button.setOnClickListener(this);

            brushSize4Button = findViewById(R.id.brush_size_4_button);
            brushSize4Button.setOnClickListener(this);

            magicSeekBar = findViewById(R.id.magic_seekbar);

            // The seek bar starts at 15, but entering magic mode or choosing remove or restore
            // resets both it and the view's threshold to 0.
            magicSeekBar.setProgress(15);
            MagicSeekListener listener = new MagicSeekListener(this);
            magicSeekBar.setOnSeekBarChangeListener(listener);

            magicRemoveButton = findViewById(R.id.magic_remove_button);
            magicRemoveButton.setOnClickListener(this);
            magicRestoreButton = findViewById(R.id.magic_restore_button);
            magicRestoreButton.setOnClickListener(this);
            nextButton = findViewById(R.id.nextButton);
            nextButton.setOnClickListener(this);
            undoButton = findViewById(R.id.undoButton);
            undoButton.setOnClickListener(this);
            redoButton = findViewById(R.id.redoButton);
            redoButton.setOnClickListener(this);
            updateRedoButton();

            // These panel fields are read by navigationListener and onClick, so they must be set
            // before any tap is handled, and taps are handled only after onCreate returns.
            eraserLayout = findViewById(R.id.eraser_layout);
            upperEraserLayout = findViewById(R.id.upperEraserLay);
            magicWandLayout = findViewById(R.id.magicWand_layout);
            upperMagicLayout = findViewById(R.id.upperMagicLay);

            colorButton = findViewById(R.id.colorButton);
            colorButton.setOnClickListener(this);


            // The interstitial step also runs when the screen opens.
            showInterstitialAd();
        }else{
            Intent intent2 = new Intent(this, Splash.class);
            startActivity(intent2);
            finish();
        }
    }
    /**
     * The interstitial is a static object shared through AdsHelper; it is created once with the ad
     * unit id from resources and reused on later calls.
     */
    public void showInterstitialAd() {
        if (AdsHelper.interstitial == null) {
            AdsHelper.interstitial = new InterstitialAd(this);
            AdsHelper.interstitial.setAdUnitId(this.getString(R.string.interstitial));
        }
        // When isLoaded() is true nothing more is done. Otherwise a preload is requested.
        if (AdsHelper.interstitial.isLoaded()) {
            return;
        }
        AdsHelper.showAgeRatedAd(this);
        return;

    }
    /**
     * Clears all four brush buttons so that only the one the caller selects next stays selected.
     */
    public void deselectBrushSizes() {
        brushSize1Button.setSelected(false);
        brushSize2Button.setSelected(false);
        brushSize3Button.setSelected(false);
        brushSize4Button.setSelected(false);
    }

    /**
     * Keeps the seek bar and the view's threshold in step, both back at 0.
     */
    public void resetMagicSeekBar() {
        magicSeekBar.setProgress(0);
        editorView.setMagicThreshold(0);
    }

    public void deselectEraseButtons() {
        eraseButton.setSelected(false);
        unEraseButton.setSelected(false);
    }

    public void deselectMagicButtons() {
        magicRemoveButton.setSelected(false);
        magicRestoreButton.setSelected(false);
    }

    /**
     * Enabled buttons are fully opaque; disabled ones are dimmed to 30 percent alpha.
     */
    public void updateUndoButton()
    {
        if (editorView.canUndo()) {

            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        }
        else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
    }
    /**
     * A null or empty history also disables redo. Example: with three saved states and
     * historyIndex 1, 1 < 2 enables it; at index 2 it is disabled.
     */
    public void updateRedoButton()
    {
        // redo is possible while the history index is before the last saved state
        if (editorView.history != null && editorView.history.size() > 0 && editorView.historyIndex < editorView.history.size() - 1) {

            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        }
        else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
    }

    @Override
    public void onClick(View view) {
        // Both history buttons are refreshed before the click is handled, whichever button was
        // pressed.
        updateUndoButton();
        updateRedoButton();
        switch(view.getId()) {
            case R.id.erase_sub_button:
                editorView.setTool(0);
                deselectEraseButtons();
                eraseButton.setSelected(true);
                break;

            case R.id.unerase_sub_button:
                editorView.setTool(1);
                deselectEraseButtons();
                unEraseButton.setSelected(true);
                break;

            case R.id.brush_size_1_button:
                deselectBrushSizes();
                // Brush buttons 1 to 4 pass offsets 40, 60, 80 and 100 to the view.
                editorView.setEraseOffset(40);
                brushSize1Button.setSelected(true);
                break;

            case R.id.brush_size_2_button:
                deselectBrushSizes();
                editorView.setEraseOffset(60);
                brushSize2Button.setSelected(true);
                break;

            case R.id.brush_size_3_button:
                deselectBrushSizes();
                editorView.setEraseOffset(80);
                brushSize3Button.setSelected(true);
                break;

            case R.id.brush_size_4_button:
                deselectBrushSizes();
                editorView.setEraseOffset(100);
                brushSize4Button.setSelected(true);
                break;

            case R.id.colorButton:
                // The cycle runs 0 → 1 → 2 → 0, and after each tap the color button shows what the
                // next tap will give: white while on the bg drawable, black while on white,
                // transparent while on black before returning to the bg drawable.
                int nextColorIndex = (colorIndex + 1) % 3;
                switch(nextColorIndex) {
                    case 0 :
                        mainLayout.setBackgroundResource(R.drawable.bg);
                        colorButton.setBackgroundResource(R.drawable.white_drawable);
                        break;
                    case 1:
                        mainLayout.setBackgroundColor(Color.WHITE);
                        colorButton.setBackgroundResource(R.drawable.black_drawable);
                        break;
                    case 2 :
                        mainLayout.setBackgroundColor(Color.BLACK);
                        colorButton.setBackgroundResource(R.drawable.transparent_drawable);
                        break;
                }
                colorIndex = nextColorIndex;
                break;
            // Remove and restore use tools 2 and 3, and each choice restarts the threshold at 0.
            case R.id.magic_remove_button:
                deselectMagicButtons();
                magicRemoveButton.setSelected(true);
                editorView.setTool(2);
                resetMagicSeekBar();
                break;

            case R.id.magic_restore_button:
                deselectMagicButtons();
                magicRestoreButton.setSelected(true);
                editorView.setTool(3);
                resetMagicSeekBar();
                break;

            case R.id.undoButton:
                // Undo and redo hide every tool panel and leave mode at 4, so no tool group is
                // active after them.
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                findViewById(R.id.upperEraserLay).setVisibility(View.GONE);
                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
                findViewById(R.id.upperMagicLay).setVisibility(View.GONE);
                Log.d(editorView.tag, "Undo");
                // prepareHistoryStep is called before historyIndex is read, in both undo and redo.
                editorView.prepareHistoryStep();
                if (editorView.history != null && editorView.history.size() > 0) {
                    int undoIndex = editorView.historyIndex;
                    // At index 0 there is no older state, so the step is skipped, but the buttons
                    // and mode are still reset below.
                    if (undoIndex > 0) {
                        editorView.historyIndex = undoIndex - 1;
                        // the undone step was a mirror, so flip the original image back
                        if (editorView.mirrorFlags.get(undoIndex)) {
                            Matrix undoMatrix = new Matrix();
                            undoMatrix.preScale(-1.0f, 1.0f);
                            Bitmap original = editorView.originalBitmap;
                            Bitmap flipped = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), undoMatrix, true);
                            editorView.originalBitmap = flipped;
                            flipped.getPixels(editorView.originalPixels, 0, flipped.getWidth(), 0, 0, editorView.originalBitmap.getWidth(), editorView.originalBitmap.getHeight());
                        }
                        int[] undoPixels = editorView.history.get(editorView.historyIndex);
                        // Each saved array is written over the whole bitmap with stride
                        // bitmapWidth, so it must hold at least bitmapWidth × bitmapHeight values
                        // or setPixels throws.
                        editorView.bitmap.setPixels(undoPixels, 0, editorView.bitmapWidth, 0, 0, editorView.bitmapWidth, editorView.bitmapHeight);
                        editorView.invalidate();
                    }
                }
                // Same check as updateUndoButton, done after the index has moved.
                if (editorView.canUndo()) {
                    undoButton.setEnabled(true);
                    undoButton.setAlpha(1.0f);
                }
                else {
                    undoButton.setEnabled(false);
                    undoButton.setAlpha(0.3f);
                }
                updateRedoButton();
                bottomNavigation.getMenu().getItem(0).setCheckable(false);
                bottomNavigation.getMenu().getItem(1).setCheckable(false);
                // Only eraser mode resets the view to tool 2 here; other modes keep their current
                // tool.
                if (mode == 1) editorView.setTool(2);
                mode = 4;
                break;
            case R.id.redoButton:
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                findViewById(R.id.upperEraserLay).setVisibility(View.GONE);
                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
                findViewById(R.id.upperMagicLay).setVisibility(View.GONE);
                Log.d(editorView.tag, "Redo");
                editorView.prepareHistoryStep();
                // Moves one state forward only when a later saved state exists.
                if (editorView.history != null && editorView.history.size() > 0 && editorView.historyIndex < editorView.history.size() - 1) {
                    editorView.historyIndex++;
                    // the redone step was a mirror, so flip the original image again
                    if (editorView.mirrorFlags.get(editorView.historyIndex)) {
                        Matrix redoMatrix = new Matrix();
                        redoMatrix.preScale(-1.0f, 1.0f);
                        Bitmap original = editorView.originalBitmap;
                        Bitmap flipped = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), redoMatrix, true);
                        editorView.originalBitmap = flipped;
                        flipped.getPixels(editorView.originalPixels, 0, flipped.getWidth(), 0, 0, editorView.originalBitmap.getWidth(), editorView.originalBitmap.getHeight());
                    }
                    int[] redoPixels = editorView.history.get(editorView.historyIndex);
                    editorView.bitmap.setPixels(redoPixels, 0, editorView.bitmapWidth, 0, 0, editorView.bitmapWidth, editorView.bitmapHeight);
                    editorView.invalidate();
                }
                updateUndoButton();
                updateRedoButton();
                bottomNavigation.getMenu().getItem(0).setCheckable(false);
                bottomNavigation.getMenu().getItem(1).setCheckable(false);
                // Unlike undo, redo leaves the view's tool as it was.
                mode = 4;
                break;

                case R.id.nextButton:
                // Next uses the same lazily created shared interstitial as showInterstitialAd.
                if (AdsHelper.interstitial == null) {
                    AdsHelper.interstitial = new InterstitialAd(this);
                    AdsHelper.interstitial.setAdUnitId(this.getString(R.string.interstitial));
                }
                // When isLoaded() is true, a 2000 ms loading dialog with 10 ms ticks is shown and the
                // method returns. The result is not built in that branch.
                if (AdsHelper.interstitial.isLoaded()) {

                    final Dialog loadingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    loadingDialog.setContentView(R.layout.loading_dialog);
                    loadingDialog.setCancelable(true);
                    TextView loading = loadingDialog.findViewById(R.id.loading);
                    int timeLeft = 2000;
                    // The countdown receives the dialog and its text view, and the dialog's key
                    // listener is a BackKeyBlocker built on this activity.
                    loadingTimer = new AdCountdownTimer2(this, timeLeft, 10, loading, loadingDialog).start();
                    loadingDialog.setOnKeyListener( new BackKeyBlocker(this));
                    loadingDialog.show();
                    return ;

                }else {
                    // The edited bitmap is handed over through the static field, since the Intent
                    // carries no extras. This activity is not finished, so it stays under
                    // PositionActivity.
                    resultBitmap = editorView.getResultBitmap();
                    Intent intent1 = new Intent(this, PositionActivity.class);
                    startActivity(intent1);
                }
        }
    }
    @Override
    public void onResume() {
        // A new BannerAdHelper is created and attached to the ad layout on every resume, including
        // the first one after onCreate.
        super.onResume();
        adLayout = findViewById(R.id.layAd);
        adLoader = new BannerAdHelper();
        adLoader.attachBanner(adLayout);
    }

}
