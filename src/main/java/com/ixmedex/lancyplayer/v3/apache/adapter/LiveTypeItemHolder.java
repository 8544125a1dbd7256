/*
 * Holds the name view of one live-type row, stored in that row's tag.
 */
package com.ixmedex.lancyplayer.v3.apache.adapter;

import android.widget.TextView;

final class LiveTypeItemHolder {
    TextView nameView;
    final LiveTypeListAdapter adapter;

    LiveTypeItemHolder(LiveTypeListAdapter adapter) {
        this.adapter = adapter;
    }
}
