// Stand-in for TapTap's share (the service is not rebuilt): the share, with the image file, is
// offered to the apps that take ACTION_SEND.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class TapShare {
    public static void share(Activity activity, String appId, String title, String contents, String groupId, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, contents)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
