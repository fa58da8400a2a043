/*
 * Builds send intents for the game's share buttons and starts them from the activity given to
 * initMainActivity. That call must come first, since every share uses the activity. Text and
 * images go through the system chooser. Text for a named platform goes straight to that package
 * when it is installed.
 */
package com.cyteRex.magic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

// Shares the game's text and images with other apps.
public class MagicShareUtil {
    private Activity mActivity = null;

    public void initMainActivity(Activity activity) {
        mActivity = activity;
    }

    public void AndroidShareText(String text) {
        mActivity.startActivity(Intent.createChooser(textIntent(text), null));
    }

    public void AndroidShareImage(String path) {
        // The file is exposed through the app's file provider, whose authority is the package name
        // plus .fileprovider. The receiver gets a content: URI instead of a path, so the file must
        // lie in a folder the provider shares.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag, the receiving app could not open the content: URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(Intent.createChooser(intent, null));
    }

    // Sends straight to the app named by platform, or through the chooser when it is not installed.
    public void AndroidShareToPlaterform(String text, String platform) {
        Intent intent = textIntent(text);
        try {
            // This lookup serves only as an installed check: a missing package throws, and the
            // text falls back to the chooser.
            mActivity.getPackageManager().getPackageInfo(platform, 0);
        } catch (PackageManager.NameNotFoundException e) {
            mActivity.startActivity(Intent.createChooser(intent, null));
            return;
        }
        // Aims the intent at that one package, so no chooser is shown.
        intent.setPackage(platform);
        mActivity.startActivity(intent);
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
