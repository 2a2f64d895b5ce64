/*
 * Places the cut-out bitmap left by EraserActivity in a CropView and lets the user put a gallery
 * photo or a picked colour behind it on the background layout. The bottom navigation starts either
 * a gallery pick or a colour wheel dialog. A picked photo comes back through onActivityResult,
 * which decodes it, rotates it to match its EXIF orientation and sets it as the background. The
 * imageChosen flag records whether any background is set. The Next button uses that flag to choose
 * between a capture of mainLayout and the untouched cut-out as the static resultBitmap, before
 * TestActivity opens.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.editor.main.AppUtils;
import app.ads.AdsHelper;
import app.ads.BannerAdHelper;
import app.eraser.PositionBackKeyListener;
import app.eraser.PositionCountdownTimer;
import app.photo.crop.CropView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.PositiveButtonListener;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.google.android.gms.ads.InterstitialAd;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.Splash;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PositionActivity extends Activity implements View.OnClickListener {

	public RelativeLayout  nextButton,adLayout,backgroundLayout;
	public ImageView deleteBackButton;
	public Bitmap originalBitmap;
  
    public CountDownTimer loadingTimer;
   
    /**
     * Static, so the value outlives this instance; Next assigns it right before TestActivity is
     * started.
     */
    public static Bitmap resultBitmap;
    public Bitmap selectedBitmap;
   
    public BottomNavigationView navigationView;

    public int canvasHeight;
    public int bottomMargin;
    public int pickRequestCode = 1;
    /**
     * True once a colour or photo background has been set, and false again after deleteBack clears
     * it; Next reads it to decide whether a capture is needed.
     */
    public boolean imageChosen = false;
    public double density;
    public String imagePath;
    public Intent startIntent;
    public BannerAdHelper adManager;

	public CropView drawingView;
	public RelativeLayout mainLayout;
	public int topMargin, screenWidth;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position);
		// Without Splash.started the activity hands over to Splash and finishes, so none of the
		// views or fields below are set up in that case.
		if(Splash.started) {
			imageChosen = false;

			getContentResolver();
			startIntent = getIntent();
			startIntent.getStringExtra("imagePath");


			mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
			density = getResources().getDisplayMetrics().density;
			// Margins are in dp and converted to pixels. At density 2.0 the top margin is 220 px
			// and the bottom margin 120 px, so a 1920 px tall screen leaves a canvasHeight of
			// 1580.
			topMargin = (int) (110.0 * density);
			bottomMargin = (int) (60.0 * density);
			screenWidth = getResources().getDisplayMetrics().widthPixels;
			canvasHeight = getResources().getDisplayMetrics().heightPixels - topMargin - bottomMargin;

			// The CropView receives the eraser's result together with the full screen width and
			// the height left between the margins, and the same size is set as its layout params.
			originalBitmap = EraserActivity.resultBitmap;
			drawingView = new CropView(this, originalBitmap, screenWidth, canvasHeight);
			drawingView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, canvasHeight));
			mainLayout.addView(drawingView);

			//navigation
			backgroundLayout = findViewById(R.id.backgroundlay);
			navigationView = findViewById(R.id.navigation);
			navigationView.setOnNavigationItemSelectedListener(navigationListener);
			navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
			// Item 0 is made non-checkable so that it does not stay highlighted as a selected tab.
			navigationView.getMenu().getItem(0).setCheckable(false);

			// The shared interstitial is prepared here so that one may already be loaded by the
			// time Next is tapped.
			showInterstitialAd();

			//nav buttons
			nextButton = findViewById(R.id.next);
			nextButton.setOnClickListener(this);
			deleteBackButton = findViewById(R.id.deleteBack);
			deleteBackButton.setOnClickListener(this);
		}else{
			startActivity(new Intent(PositionActivity.this, Splash.class));
			finish();
		}
    }


	//respond to menu item selection
	public BottomNavigationView.OnNavigationItemSelectedListener navigationListener
			= new BottomNavigationView.OnNavigationItemSelectedListener() {

		@Override
		public boolean onNavigationItemSelected(MenuItem item) {
			//handle navigation selection
			switch (item.getItemId()) {
				case R.id.nav_image:

					//choose background photo from gallery
					Intent pickIntent = new Intent(Intent.ACTION_PICK);
					pickIntent.setType("image/*");
					// The result returns to onActivityResult, which compares the request code
					// against the literal 1, the same value pickRequestCode starts with.
					startActivityForResult(pickIntent, pickRequestCode);

					navigationView.getMenu().getItem(1).setCheckable(false);
					break;
				case R.id.nav_color:


					// Item 0 is checkable only while the dialog is open; both the ok path and the
					// cancel path set it back.
					navigationView.getMenu().getItem(0).setCheckable(true);
					ColorPickerDialogBuilder colorDialog = new ColorPickerDialogBuilder(PositionActivity.this);
			    	colorDialog.builder.setTitle("Choose color");

			        ColorWheelRenderer renderer = AppUtils.createRenderer(ColorPickerView.WHEEL_TYPE.FLOWER);
			        colorDialog.colorPickerView.setRenderer(renderer);
			        colorDialog.colorPickerView.setDensity(12);
			        // This listener does nothing, so moving the wheel alone changes nothing; the
			        // colour is applied only from the positive button.
			        OnColorSelectedListener listener = new OnColorSelectedListener() {
						@Override
						public void onColorSelected(int color) {
						}
					};

			        colorDialog.colorPickerView.listeners.add(listener);
			        ColorPickerClickListener wheelListener = new ColorPickerClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
							// Setting a colour replaces whatever background the layout had,
							// including a previously chosen photo.
							backgroundLayout.setBackgroundColor(color);
							navigationView.getMenu().getItem(0).setCheckable(false);
							imageChosen = true;
							deleteBackButton.setVisibility(View.VISIBLE);
						}
			        };
			        colorDialog.builder.setPositiveButton("ok", new PositiveButtonListener(colorDialog, wheelListener));
			        colorDialog.builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							navigationView.getMenu().getItem(0).setCheckable(false);
						}
					});
			        colorDialog.build().show();
					break;
			}
			return true;
		}
	};


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	    if (requestCode == 1) {

	        if(resultCode == RESULT_OK){
	        	if (data != null) {
		            Uri contentUri = data.getData();
		            String[] filePathColumn = { MediaStore.MediaColumns.DATA };
		            Cursor cursor = getContentResolver().query(contentUri, filePathColumn, null, null, null);
		            // The picked URI is resolved to a file path through the DATA column, because
		            // BitmapFactory and ExifInterface below both take a path. A provider that gives no
		            // cursor or no path, or a path that can't be read, has the photo copied into the
		            // cache through the URI, and the copy is read instead.
		            int pathColumn = cursor != null && cursor.moveToFirst() ? cursor.getColumnIndex(filePathColumn[0]) : -1;
		            imagePath = pathColumn >= 0 ? cursor.getString(pathColumn) : null;
		            if (cursor != null) {
		            	cursor.close();
		            }
		            if (imagePath == null || !new File(imagePath).canRead()) {
		            	// The cache file always has the same name, so each fallback pick
		            	// overwrites the copy from the previous pick.
		            	File copy = new File(getCacheDir(), "background");
		            	try (InputStream in = getContentResolver().openInputStream(contentUri);
		            	     OutputStream out = new FileOutputStream(copy)) {
		            		byte[] buffer = new byte[8192];
		            		// The loop stops when read returns -1 at end of stream, and it would
		            		// also stop on a read of 0 bytes.
		            		for (int read; (read = in.read(buffer)) > 0; ) {
		            			out.write(buffer, 0, read);
		            		}
		            		imagePath = copy.getPath();
		            	} catch (IOException e) {
		            		// Nothing could be read: the background stays as it was.
		            		e.printStackTrace();
		            		return;
		            	}
		            }
		            
		            //set new background photo
		            BitmapFactory.Options options = new BitmapFactory.Options();
		            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		            selectedBitmap = bitmap;

		            ExifInterface exif = null;
		    		try {
		    			exif = new ExifInterface(imagePath);
		    		} catch (IOException e) {
		    			e.printStackTrace();
		    		}
		    		// When there is no EXIF data, no orientation tag, or a flip value, the switch
		    		// below matches no case. In those cases selectedBitmap stays the decoded
		    		// bitmap without any rotation.
		    		int orientation = exif == null ? ExifInterface.ORIENTATION_UNDEFINED : exif.getAttributeInt(
		    				ExifInterface.TAG_ORIENTATION,
		    				ExifInterface.ORIENTATION_UNDEFINED);

		    		// Rotate the image if required
		    		switch (orientation) {
		    		    case ExifInterface.ORIENTATION_ROTATE_90:
			    		    // For example, a 4000x3000 photo tagged ROTATE_90 comes back from
			    		    // rotateBitmap as 3000x4000.
			    		    selectedBitmap = rotateBitmap(bitmap, 90);
			    		    break;
		    		    case ExifInterface.ORIENTATION_ROTATE_180:
		    		    	selectedBitmap = rotateBitmap(bitmap, 180);
			    		    break;
		    		    case ExifInterface.ORIENTATION_ROTATE_270:
		    		        selectedBitmap = rotateBitmap(bitmap, 270);
		    		        break;
		    		}

		            // The drawable is stretched to the layout's bounds, so the photo's aspect
		            // ratio is not kept.
		            BitmapDrawable dr = new BitmapDrawable(getResources(), selectedBitmap);
				    backgroundLayout.setBackground(dr);
				    
				    navigationView.getMenu().getItem(1).setCheckable(false);
		            
		            imageChosen = true;
					deleteBackButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.next:

				// The interstitial is created lazily here as well, the same way showInterstitialAd
				// does it, so isLoaded below always has an object to ask.
				if (AdsHelper.interstitial == null) {
					AdsHelper.interstitial = new InterstitialAd(this);
					AdsHelper.interstitial.setAdUnitId(getString(R.string.interstitial));
				}

				if (AdsHelper.interstitial.isLoaded()) {
					final Dialog dialog = new Dialog(PositionActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
					dialog.setContentView(R.layout.loading_dialog);
					dialog.setCancelable(true);

					TextView text = (TextView) dialog.findViewById(R.id.loading);

					// The countdown runs 2000 ms in 10 ms ticks and is given the dialog's text
					// view and the dialog itself; the started timer is kept in loadingTimer.
					loadingTimer = new PositionCountdownTimer(this, 2000, 10, text, dialog).start();
					dialog.setOnKeyListener(new PositionBackKeyListener(this));
					dialog.show();
				}
				else {
					// When no ad is ready, skip the loading dialog and move on at once, using the
					// same bitmap choice as PositionCountdownTimer.
					resultBitmap = imageChosen ? captureView(mainLayout) : originalBitmap;
					startActivity(new Intent(PositionActivity.this, TestActivity.class));
				}
				break;
			case R.id.deleteBack:

				// Resource 0 removes the background drawable, which clears a photo and a colour
				// alike.
				backgroundLayout.setBackgroundResource(0);
				imageChosen = false;
				deleteBackButton.setVisibility(View.INVISIBLE);
				break;
		}
	}

    /**
     * The matrix rotates by angle degrees. Because createBitmap is given the matrix, the output
     * takes the bounds of the rotated image, so width and height swap for 90 and 270. The filter
     * flag smooths the result, and the source bitmap is left unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle)
    {
          Matrix matrix = new Matrix();
          matrix.postRotate(angle);
          return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    
  	/**
  	 * The bitmap takes the view's current size, so the view must already be laid out. A width or
  	 * height of 0 makes createBitmap throw an IllegalArgumentException.
  	 */
  	public static Bitmap captureView(View view) {
		Bitmap screenshot = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(screenshot);
		view.draw(c);
		return screenshot;
	}


	/**
	 * Creates, on first use, the interstitial held statically in AdsHelper with the unit id from
	 * resources. It passes to AdsHelper.showAgeRatedAd only while that interstitial is not loaded.
	 */
	public void showInterstitialAd() {
		if (AdsHelper.interstitial == null) {
			AdsHelper.interstitial = new InterstitialAd(this);
			AdsHelper.interstitial.setAdUnitId(getString(R.string.interstitial));
		}

		if (!AdsHelper.interstitial.isLoaded()) {
			AdsHelper.showAgeRatedAd(this);
		}
	}

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation. Yes first runs showInterstitialAd and then the default back
        // handling, which finishes the activity; No only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Leave")
                .setMessage("Do you want to go back?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
						showInterstitialAd();
						PositionActivity.super.onBackPressed();
                    }
                })

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume creates a fresh BannerAdHelper and attaches its banner to layAd.
        adLayout = findViewById(R.id.layAd);
        adManager = new BannerAdHelper();
        adManager.attachBanner(adLayout);
    }


}
