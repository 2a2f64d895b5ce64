/*
 * Asks for a date of birth on three scrolling pickers and checks it. It turns the date into an age
 * in whole years, which sets how mature the ads may be, and then moves on to the feature selection
 * screen. onCreate fills three label arrays, each with a zero placeholder at index 0, and adds one
 * picker per array to a layout container. The submit handler reads each picker's index back
 * through the same array, so each array and its picker range must stay in step. A valid age is
 * saved to shared preferences and read back to pick a content rating, and a delayed post then
 * opens the next screen; onDestroy cancels that post if the screen goes first.
 */
package com.PellaRo.ImageInEdit.PhotoEditor.bg_remove;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import app.photo.core.AdHelper;
import app.editor.DampedCosineInterpolator;
import app.ads.AdsHelper;
import app.ads.BannerAdHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RequestConfiguration;

import com.PellaRo.ImageInEdit.PhotoEditor.PictureCollage.PixEffect.R;
import com.PellaRo.ImageInEdit.PhotoEditor.SelectFeatureActivity;

import java.util.Calendar;

 /**
  * Listener for the bounce animation on the error text. When the animation ends, the text is
  * hidden again and the animation cleared, so each failed submit shows the message for the length
  * of one animation.
  */
 public class startScreen extends Activity { public class HideOnAnimationEnd implements Animation.AnimationListener {
      @Override
      public void onAnimationStart(Animation animation) {}
      @Override
      public void onAnimationEnd(Animation animation) {
          invalidDobText.setVisibility(View.GONE);
          invalidDobText.clearAnimation();
      }
      @Override
      public void onAnimationRepeat(Animation animation) {}
  }
      /**
       * Labels indexed by picker value: index 0 holds "0000" and indices 1 to 121 hold 1900 to
       * 2020, so picker value v stands for year 1899 + v.
       */
      public final String[] yearValues = new String[122];
      /**
       * Index 0 is "00" and indices 1 to 12 are the months, so the picker value equals the month
       * number.
       */
      public final String[] monthValues = new String[13];
      /**
       * Index 0 is "00" and indices 1 to 31 are days; every month is offered 31 days whatever its
       * real length.
       */
      public final String[] dayValues = new String[32];
      /**
       * Set only once a valid age is submitted and stays null otherwise, which onDestroy checks.
       */
      public Handler delayHandler;
      public Button submitButton;
      public TextView invalidDobText;
      public NumberPicker yearPicker;
      public NumberPicker monthPicker;
      public NumberPicker dayPicker;
      public ContextThemeWrapper themedContext;
      @Override
      public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_start_screen);
          submitButton = findViewById(R.id.submit);
          RelativeLayout rr = findViewById(R.id.title);
          // Pickers built from this themed context take the NumberPicker text style instead of the
          // activity's default.
          themedContext = new ContextThemeWrapper(startScreen.this, R.style.NumberPickerText);
          invalidDobText = findViewById(R.id.invalid_dob);
          LinearLayout ly1 = findViewById(R.id.lin3);
          yearPicker = new NumberPicker(themedContext);
          boolean isFrist = false;
          int firstYear = 1900;
          // index 0 is the "not chosen" placeholder
          for(int i = 0; i < yearValues.length; i++) {
            // The flag turns true after the first pass, so only index 0 gets the placeholder and
            // the year count starts at index 1.
            if (!isFrist) {
              yearValues[i]= "0000";
              isFrist = true;
            } else {
              yearValues[i] = String.valueOf(firstYear);
              firstYear += 1;
            }
        }
        yearPicker.setMinValue(0);
        // The range 0 to 121 matches the label array length; NumberPicker needs its displayed
        // values to cover the whole range.
        yearPicker.setMaxValue(yearValues.length-1);
        setDividerColor(yearPicker, Color.WHITE);
        yearPicker.setDisplayedValues(yearValues);
        yearPicker.setSelected(false);
        // Keeps focus away from the picker's inner text field, so a tap does not open the
        // keyboard.
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams ly01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        yearPicker.setGravity(Gravity.CENTER);
        yearPicker.setLayoutParams(ly01);
        ly1.addView(yearPicker);
        LinearLayout ly = findViewById(R.id.lin2);
        monthPicker = new NumberPicker(themedContext);
        int firstMonth = 1;
        boolean isFristMonth = false;
        for(int j = 0; j < monthValues.length; j++) {
            if (!isFristMonth) {
                monthValues[j] = "00";
                isFristMonth = true;
            } else {
                monthValues[j] = String.valueOf(firstMonth);
                firstMonth += 1;
            }
        }
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(monthValues.length-1);
        setDividerColor(monthPicker, Color.WHITE);
        monthPicker.setDisplayedValues(monthValues);
        monthPicker.setSelected(false);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams ly02 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        monthPicker.setGravity(Gravity.CENTER);
        monthPicker.setLayoutParams(ly02);
        ly.addView(monthPicker);
        LinearLayout ly2 = findViewById(R.id.lin);
        dayPicker = new NumberPicker(themedContext);
        int firstDay = 1;
        boolean isFristDay = false;
        for(int j = 0; j<dayValues.length; j++) {
            if (!isFristDay) {
                dayValues[j]= "00";
                isFristDay = true;
            } else {
                dayValues[j] = String.valueOf(firstDay);
                firstDay += 1;
            }
        }
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayValues.length-1);
        setDividerColor(dayPicker, Color.WHITE);
        dayPicker.setDisplayedValues(dayValues);
        dayPicker.setSelected(false);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams ly03 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dayPicker.setGravity(Gravity.CENTER);
        dayPicker.setLayoutParams(ly03);
        ly2.addView(dayPicker);
        submitButton.setOnClickListener(
        new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Each number is parsed from the label at the picker's index, so a placeholder
                  // label parses to 0 and trips the check below.
                  int day = Integer.parseInt(dayValues[dayPicker.getValue()]);
                  int month = Integer.parseInt(monthValues[monthPicker.getValue()]);
                  int year = Integer.parseInt(yearValues[yearPicker.getValue()]);
            // Any picker left on its placeholder shows the error text with a damped bounce;
            // nothing is saved and the user may try again.
            if(day == 0 || month == 0 || year == 0){
            	    invalidDobText.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(startScreen.this,R.anim.bounce2);
                    final double amplitude = 0.1;
                    final double frequency = 25.0;
                    animation.setInterpolator(new DampedCosineInterpolator(amplitude, frequency));
                    animation.setAnimationListener(new HideOnAnimationEnd());
                    invalidDobText.startAnimation(animation);
            } else {
	          final Calendar now = Calendar.getInstance();
	          final Calendar dob = Calendar.getInstance();
	          // Calendar months are zero-based, hence month-1. Calendar is lenient by default, so
	          // day 31 in a 30-day month rolls over to the first of the next month instead of
	          // failing.
	          dob.set(year, month-1, day);
               // Year difference, cut by one when this year's birthday has not come yet: today at
               // month 3 day 10 against a birthday at month 3 day 12 gives the difference minus
               // one.
               int age=now.get(Calendar.YEAR)-dob.get(Calendar.YEAR);
               if(now.get(Calendar.MONTH)<dob.get(Calendar.MONTH) || (now.get(Calendar.MONTH)==dob.get(Calendar.MONTH)
                       && now.get(Calendar.DAY_OF_MONTH)<dob.get(Calendar.DAY_OF_MONTH))){
                   --age;
               }
              String ageText= Integer.toString(new Integer(age));
              int intResult = Integer.parseInt(ageText);
              // An age of 0 or below, as from a date less than a year ago or in the future, gets
              // the same error as an unset picker.
              if(intResult > 0) {
                  // Disabling the button keeps a second tap from posting a second delayed launch
                  // and loading the ads again.
                  submitButton.setEnabled(false);
                  String result=String.valueOf(age);
			// commit writes synchronously, so both the flag and the age are stored before this
			// handler goes on.
			SharedPreferences.Editor editor = getSharedPreferences("BirthdayYearCheck", MODE_PRIVATE).edit();
              editor.putString("Entered", "enteredval");
              editor.commit();
			editor = getSharedPreferences("BirthYear", MODE_PRIVATE).edit();
              editor.putString("YearVal", result);
              editor.commit();
	    	// The stored age is read back as an int. Since it is at least 1 here, the branches
	    	// cover every value: 1 to 7 gives G, 8 to 12 PG, 13 to 16 T, and 17 or more MA.
	    	int year00 = Integer.parseInt(getSharedPreferences("BirthYear", MODE_PRIVATE).getString("YearVal", "0"));
	    	// ad content rating follows the entered age
	    	if(year00 <= 7) {
                // Each branch copies the shared request configuration, replaces only the maximum
                // content rating and stores it back. It then builds a new banner at the adaptive
                // width in the shared BannerAdHelper.banner field and starts loading it.
                RequestConfiguration.Builder configBuilder = AdHelper.getRequestConfiguration().toBuilder();
              configBuilder.setMaxAdContentRating("G");
              AdHelper.setRequestConfiguration(configBuilder.build());
              BannerAdHelper.banner = new AdView(startScreen.this);
              BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
              AdSize adSize = getAdSize();
                BannerAdHelper.banner.setAdSize(adSize);
              AdRequest.Builder requestBuilder = new AdRequest.Builder();
              AdRequest adRequest = requestBuilder.build();
                BannerAdHelper.banner.loadAd(adRequest); } else if (year00 >= 8 && year00 <= 12) {
            RequestConfiguration.Builder configBuilder = AdHelper.getRequestConfiguration().toBuilder();
            configBuilder.setMaxAdContentRating("PG");
            AdHelper.setRequestConfiguration(configBuilder.build());
            BannerAdHelper.banner = new AdView(startScreen.this);
            BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
            AdSize adSize = getAdSize();
              BannerAdHelper.banner.setAdSize(adSize);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest adRequest = requestBuilder.build();
              BannerAdHelper.banner.loadAd(adRequest); } else if (year00 >= 13 && year00 <= 16) {
                RequestConfiguration.Builder configBuilder = AdHelper.getRequestConfiguration().toBuilder();
            configBuilder.setMaxAdContentRating("T");
            AdHelper.setRequestConfiguration(configBuilder.build());
            BannerAdHelper.banner = new AdView(startScreen.this);
            BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
            AdSize adSize = getAdSize();
              BannerAdHelper.banner.setAdSize(adSize);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest adRequest = requestBuilder.build();
              BannerAdHelper.banner.loadAd(adRequest); } else if (year00 >= 17) {
                RequestConfiguration.Builder configBuilder = AdHelper.getRequestConfiguration().toBuilder();
            configBuilder.setMaxAdContentRating("MA");
            AdHelper.setRequestConfiguration(configBuilder.build());
            BannerAdHelper.banner = new AdView(startScreen.this);
            BannerAdHelper.banner.setAdUnitId(getString(R.string.banner));
            AdSize adSize = getAdSize();
              BannerAdHelper.banner.setAdSize(adSize);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest adRequest = requestBuilder.build(); BannerAdHelper.banner.loadAd(adRequest); }
              // The interstitial is created only when the shared field is still null, so it is
              // reused on later visits; only its unit id is set here.
              if (AdsHelper.interstitial == null) {
                  AdsHelper.interstitial = new InterstitialAd(startScreen.this);
                  AdsHelper.interstitial.setAdUnitId(getString(R.string.interstitial));
              }
                // showAgeRatedAd is called only while the shared interstitial has not finished
                // loading.
                if (!AdsHelper.interstitial.isLoaded()) {
                    AdsHelper.showAgeRatedAd(startScreen.this);
                }
                // After 4000 ms the feature screen starts and this activity finishes, so going
                // back from there does not return here.
                delayHandler = new Handler();
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent inmm = new Intent(startScreen.this, SelectFeatureActivity.class);
                        startActivity(inmm);
                        finish();
                    }
                }, 4000);

                // Shown at once, while the delayed launch is still waiting.
                Toast.makeText(startScreen.this,"Loading! Please Wait", Toast.LENGTH_SHORT).show();
            } else {
            	       invalidDobText.setVisibility(View.VISIBLE);
                       Animation animation = AnimationUtils.loadAnimation(startScreen.this,R.anim.bounce2);
                       final double amplitude = 0.1;
                       final double frequency = 25.0;
                       animation.setInterpolator(new DampedCosineInterpolator(amplitude, frequency));
                       animation.setAnimationListener(new HideOnAnimationEnd());
                       invalidDobText.startAnimation(animation);
	        		}
	        	}
	        }
    	});
    }
    /**
     * Screen width for an anchored adaptive banner in density-independent pixels: 1080 px at
     * density 3.0 gives 360; the cast drops any fraction.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(startScreen.this, adWidth);
    }
    // recolours the picker's private selection divider via reflection
    public final void setDividerColor(NumberPicker picker, int color) {
        // Only fields declared on NumberPicker itself are searched; if none is named
        // mSelectionDivider, the loop simply ends and the picker keeps its own divider.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                // The field is private, so without this the set call throws
                // IllegalAccessException, which would only be printed.
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first match, since a field name is unique within one class.
                break;
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen that is left before the delay ends opens nothing.
        if (delayHandler != null) {
            // A null token removes every pending callback and message on this handler, the delayed
            // launch included.
            delayHandler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onBackPressed() {
        // Back goes to the home screen instead of the previous activity. finishAffinity closes
        // this activity and the ones below it in the task that share its affinity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }
}
