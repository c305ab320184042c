/*
 * Shows a help page: it sets the header text and back handling, may reset one layout's margins,
 * then loads a bundled HTML resource into a JavaScript-enabled WebView. The layout with id
 * linearlayout_antithept gets full width, wrapped height and zero margins when any one of three
 * stored purchase flags is true. The static getStringData turns the raw resource stream into a
 * string, closes the stream and never returns null.
 */
package com.mivitro.batterymanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivik.utils.CommonMethods;
import com.obvivik.utils.SharedPreferencesUtils;
import com.maxtotalsecurity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainHelp extends Activity {

	WebView webViewHelp;
	InputStream inputStream;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainhelp);

		final SharedPreferencesUtils spu = new SharedPreferencesUtils();
		TextView tv = (TextView) findViewById(R.id.txtHeader);

		tv.setText(getString(R.string.help));

		CommonMethods.processBack(MainHelp.this);

		// Each flag defaults to false when it was never saved, so with none of them stored the
		// margin change is skipped.
		if (spu.fechSharedPreferenesBoolean(getApplicationContext(),
				"PREF_ANTIVIRUS_PLIMUS", false)
				|| spu.fechSharedPreferenesBoolean(getApplicationContext(),
						"PREF_ONE_MONTH_SUBSCRIPTION", false)
				|| spu.fechSharedPreferenesBoolean(getApplicationContext(),
						"PREF_ONE_YEAR_SUBSCRIPTION", false)) {
			LinearLayout l = (LinearLayout) findViewById(R.id.linearlayout_antithept);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			l.setLayoutParams(params);
		}

		webViewHelp = (WebView) findViewById(R.id.webviewhelp);
		webViewHelp.getSettings().setJavaScriptEnabled(true);

		inputStream = getResources().openRawResource(R.raw.mivitro);
		String data = getStringData(MainHelp.this, inputStream);

		// The charset is given in the MIME type, so the encoding argument is left null.
		webViewHelp.loadData(data, "text/html; charset=UTF-8", null);

	}

	public static String getStringData(Context context, InputStream inputStream) {
		String data = null;
		if (inputStream != null) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						inputStream, "UTF-8"));
				StringBuilder sb = new StringBuilder();
				char[] charBuffer = new char[1024];
				int read;

				// Only the count just read is appended, so a last chunk of 300 chars adds 300, not
				// 1024.
				while ((read = br.read(charBuffer)) != -1) {
					sb.append(charBuffer, 0, read);
				}
				data = sb.toString();
			} catch (IOException ioe) {
			} finally {
				try {
					inputStream.close();
				} catch (IOException ex) {
				}
			}
		}

		// A null stream or an IOException leaves data null, which yields the fixed message
		// instead.
		return data == null ? "Problem Loading Terms and Conditions" : data;
	}
}
