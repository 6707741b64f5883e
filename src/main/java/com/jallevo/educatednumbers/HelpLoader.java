package com.jallevo.educatednumbers;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jallevo.hkmarksix.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the help page shipped in the assets (help.htm) into the help screen's text view; its
 * links open in the browser.
 */
public class HelpLoader {

	public static void loadHelp(Activity activity, View rootView) {
		TextView helpText = (TextView) rootView.findViewById(R.id.helpText);
		try (InputStream in = activity.getAssets().open("help.htm")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			helpText.setText(Html.fromHtml(out.toString("UTF-8")));
			helpText.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (IOException e) {
			AppUtils.logError("HelpLoader", e.toString());
		}
	}
}
