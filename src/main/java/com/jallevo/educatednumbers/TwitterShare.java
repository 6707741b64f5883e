/*
 * Builds a tweet from a stored user template or the default share text, puts the hashtag in front,
 * and sends it to an installed Twitter activity, showing a toast when none is found.
 */
package com.jallevo.educatednumbers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.List;

// Allows sharing the result on Twitter, with a custom hashtag & text
public class TwitterShare {
	private String appName;
	private String shareText;
	private String toastPattern;
	private Context context;

	public TwitterShare(Context context, String showText, String toastPattern, String appName) {
		this.context = context;
		shareText = showText;
		this.toastPattern = toastPattern;
		this.appName = appName;
	}

	// Sends the text to Twitter, and checks whether the Twitter app is installed on current device
	public void shareToTwitter(String text1, String text2, String hashtag) {
		String postText;
		String userPostText = AppUtils.getAuthPrefs(context).getString("twitterPostText", "");
		if (userPostText.equals(""))
		{
			// $1$ is always replaced, but $2$ only when text2 is non-empty, so an empty text2
			// leaves the $2$ marker in the post.
			postText = shareText.replace("$1$", text1);
			if (text2.length() > 0)
				postText = postText.replace("$2$", text2);
		} else if (userPostText.contains("$1$") && userPostText.contains("$2$"))
			postText = userPostText.replace("$1$", text1).replace("$2$", text2);
		else {
			String otherText = "";
			if (text2.length() > 0)
				otherText = " - " + text2;
			// A user text lacking either marker gets the values appended, e.g. text1 "12" and
			// text2 "5s" give "text (12 - 5s)".
			postText = userPostText + " (" + text1 + otherText + ")";
		}
		
		// Composes the Tweet
		Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		tweetIntent.setType("text/plain");
		tweetIntent.putExtra(Intent.EXTRA_SUBJECT, hashtag);
		// Spaces are stripped from the hashtag, so "My Game" becomes "#MyGame".
		tweetIntent.putExtra(Intent.EXTRA_TEXT, "#" + hashtag.replace(" ", "") + "\n " + postText);

		PackageManager packManager = context.getPackageManager();
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, 0);
		ResolveInfo twitterInfo = null;
		// Any activity whose package name contains "twitter" matches, and the last match in the
		// list wins.
		for(ResolveInfo resInfo : resolvedInfoList){
		    if(resInfo.activityInfo.applicationInfo.packageName.contains("twitter")){
		    	twitterInfo = resInfo;
		    }            
		}
		// Without a match, toastPattern is formatted with "Twitter" as {0} and shown as a long
		// toast.
		if (twitterInfo != null) {
			ComponentName componentName = new ComponentName(twitterInfo.activityInfo.applicationInfo.packageName,
					twitterInfo.activityInfo.name);
			tweetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			tweetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			tweetIntent.setComponent(componentName);
			context.startActivity(tweetIntent);
		}
		else
			Toast.makeText(context, MessageFormat.format(toastPattern, "Twitter"), Toast.LENGTH_LONG).show();
	}
}
