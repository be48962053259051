/* Stand-in for Facebook share's content (stubs/). */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps only the content URL, while Facebook's ShareContent also holds fields such as a hashtag
 * and a ref.
 */
public abstract class ShareContent {
    private final Uri contentUrl;

    protected ShareContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public abstract static class Builder {
        protected Uri contentUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }
    }
}
