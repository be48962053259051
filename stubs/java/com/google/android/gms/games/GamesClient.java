/* Stand-in for Play Games' client for its pop-ups (stubs/): it keeps where they would show; no
 * pop-up is drawn here. */
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    private int gravity;
    private View view;

    public void setGravityForPopups(int gravity) {
        this.gravity = gravity;
    }

    public void setViewForPopups(View view) {
        this.view = view;
    }
}
