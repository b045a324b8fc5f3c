/*
 * Shows the open-source license text reported by Google Play services in the text view of the
 * about_legal layout.
 */
package com.valrinia.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valrinia.app.R;

public class AboutLegalActivity extends SherlockActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_legal);
        TextView text = (TextView) findViewById(R.id.about_legal_text);
        String licenseInfo = GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(this);
        // On a null result the text view keeps whatever text the layout gives it.
        if (licenseInfo != null) {
            text.setText(licenseInfo);
        }
    }

}
