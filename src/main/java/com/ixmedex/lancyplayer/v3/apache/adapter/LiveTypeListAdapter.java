/*
 * Feeds a list view with live-type names and highlights one selected row. Rows are inflated once
 * and reused through a LiveTypeItemHolder tag. setSelectedIndex stores the highlighted position
 * and asks the list to rebind its rows.
 */
package com.ixmedex.lancyplayer.v3.apache.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.model.LiveType;

import java.util.List;

public class LiveTypeListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<LiveType> liveTypes;
	/**
	 * -1 matches no position, so no row is highlighted until an index is set.
	 */
	private int selectedIndex = -1;
	
	public LiveTypeListAdapter(Context context, List<LiveType> data) {
		this.liveTypes = data;
		inflater = LayoutInflater.from(context);
	}
	
	private View createView() {
		View view;
		LiveTypeItemHolder holder = new LiveTypeItemHolder(this);
		view = inflater.inflate(R.layout.item_lv_livetypes, null);
		holder.nameView = view.findViewById(R.id.tv_name);
		view.setTag(holder);
		return view;
	}
	
	private void bindView(int position, View view) {
		LiveTypeItemHolder holder = (LiveTypeItemHolder) view.getTag();
		holder.nameView.setText(liveTypes.get(position).getName());
		// Both branches set a color because a recycled view keeps the color of the row it showed
		// before.
		if (selectedIndex == position)
			holder.nameView.setTextColor(Color.parseColor("#FF2AB006"));
		else
			holder.nameView.setTextColor(Color.parseColor("#FFFFFFFF"));
	}
	
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		// Without this call, the visible rows would keep their old highlight until they are next
		// rebound.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return liveTypes.size();
	}
	
	@Override
	public Object getItem(int position) {
		return liveTypes.get(position);
	}
	
	@Override
	public long getItemId(int position) {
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
