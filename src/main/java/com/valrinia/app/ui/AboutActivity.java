/*
 * Shows the about screen: it inflates the about layout, makes links in the about text clickable
 * and puts the package's version name into the version view through a format string resource. The
 * static open method starts it from any context. If the format string or the package info cannot
 * be found, the version view keeps the text its layout gives it.
 */
package com.valrinia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.valrinia.app.R;

public class AboutActivity extends SherlockActivity {

  /**
   * Starts this {@link AboutActivity}.
   *
   * @param context the {@link Context}.
   */
  public static void open(Context context) {
    context.startActivity(new Intent(context, AboutActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.about);
    TextView titleView = (TextView)findViewById(R.id.about_version);

    TextView aboutView = (TextView) findViewById(R.id.about_text);
    // Without this movement method, taps on links in the text would not be followed.
    aboutView.setMovementMethod(LinkMovementMethod.getInstance());

    // This is all just to get to the application version number.
    try {
      Resources resources = getResources();
      String fmt = resources.getString(R.string.about_product_version);
      PackageManager pm = getPackageManager();
      // Flags of 0 ask only for basic package info, which already includes versionName.
      PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
      // The version name goes into the format string's first placeholder.
      String titleText = String.format(fmt, pi.versionName);
      titleView.setText(titleText);
    }
    catch (Resources.NotFoundException nnfex) {
    }
    catch (PackageManager.NameNotFoundException nnfex) {
    }
  }
}
