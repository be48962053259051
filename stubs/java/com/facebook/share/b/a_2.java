/* Stand-in for Facebook's share dialog (stubs/), under the short name its caller uses: it shows
 * link content by starting the share screen with the link. */
package com.facebook.share.b;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class a_2 {
    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    // canShow
    public static boolean p(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    // show
    public void g(ShareContent content) {
        activity.startActivity(new Intent("com.facebook.SHARE").putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString()));
    }
}
