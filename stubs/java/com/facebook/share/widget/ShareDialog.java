/* Stand-in for Facebook's share dialog (stubs/): it shows link content by starting the share
 * screen with the link. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void show(ShareContent content) {
        // This starts a bare intent; Facebook's dialog shows its own share screen.
        activity.startActivity(new Intent("com.facebook.SHARE").putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString()));
    }
}
