/* Stand-in for Facebook share's link content (stubs/). */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    private ShareLinkContent(Uri contentUrl) {
        super(contentUrl);
    }

    public static class Builder extends ShareContent.Builder {
        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl);
        }
    }
}
