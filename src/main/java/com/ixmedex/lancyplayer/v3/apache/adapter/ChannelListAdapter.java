/*
 * Feeds a list view with channel rows, each showing a number and a name. Row views are inflated
 * once and reused. Their two text views are cached in a ChannelItemHolder tag, so binding a
 * recycled row skips findViewById.
 */
package com.ixmedex.lancyplayer.v3.apache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.model.Channel;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<Channel> channels;
	
	public ChannelListAdapter(Context context, List<Channel> data) {
		// Keeps the caller's list reference, so later changes to that list show after
		// notifyDataSetChanged.
		this.channels = data;
		inflater = LayoutInflater.from(context);
	}
	
	private View createView() {
		View view;
		ChannelItemHolder holder = new ChannelItemHolder(this);
		view = inflater.inflate(R.layout.item_lv_channels, null);
		holder.numberView = view.findViewById(R.id.tv_number);
		holder.nameView = view.findViewById(R.id.tv_name);
		view.setTag(holder);
		return view;
	}
	
	private void bindView(int position, View view) {
		ChannelItemHolder holder = (ChannelItemHolder) view.getTag();
		// A channel numbered 7 shows "7 : " before its name.
		holder.numberView.setText(channels.get(position).getNumber() + " : ");
		holder.nameView.setText(channels.get(position).getName());
	}
	
	@Override
	public int getCount() {
		return channels.size();
	}
	
	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids are not stable across list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = createView();
		}
		bindView(position, view);
		return view;
	}
}
