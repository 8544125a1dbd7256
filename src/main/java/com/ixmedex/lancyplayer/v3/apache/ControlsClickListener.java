/*
 * Opens the activity's program list whenever the view it is attached to is clicked. The clicked
 * view argument is ignored.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.view.View;

/**
 * Click listener that shows the program list.
 */
class ControlsClickListener implements View.OnClickListener {

    final TvLivePlayerActivity activity;

    ControlsClickListener(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showProgramList();
    }
}
