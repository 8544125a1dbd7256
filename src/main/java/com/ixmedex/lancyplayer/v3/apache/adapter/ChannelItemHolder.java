/*
 * Caches one channel row's number and name views in the row's tag for reuse.
 */
package com.ixmedex.lancyplayer.v3.apache.adapter;

import android.widget.TextView;

final class ChannelItemHolder {
    TextView numberView;
    TextView nameView;
    final ChannelListAdapter adapter;

    ChannelItemHolder(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }
}
