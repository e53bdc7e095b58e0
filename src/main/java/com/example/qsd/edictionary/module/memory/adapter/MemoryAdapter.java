/*
 * Lists the memory-test time levels as selectable rows; each row shows its level number, its
 * seconds value and an icon. The times array comes from an integer array resource and is filled in
 * during construction. A single selected position drives both the highlighted background and the
 * selected icon, and setPos changes that position and asks the list to redraw.
 */
package com.example.qsd.edictionary.module.memory.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.utils.DrawablesUtil;

public class MemoryAdapter extends BaseAdapter {

	private Context               context;
	@BindArray(R.array.memory_test_time)
	int[] times;

	private int     pos = -1; // 记录当前选中的
	private int[]   testTimeSelected;
	private int[]   testTimeNormal;

	public MemoryAdapter(FragmentActivity context){
		butterknife.ButterKnife.bind(this,context);
		this.context = context;
		// Icon resource ids indexed by row, so each of these arrays needs at least as many entries
		// as times.
		testTimeSelected = DrawablesUtil.obtainTypedArray(R.array.memory_test_time_selected);
		testTimeNormal = DrawablesUtil.obtainTypedArray(R.array.memory_test_time_normal);
	}

	/** 获取选择的第几个 */
	public int getPos() {
		return pos;
	}

	/**
	 * Precondition: a row must have been chosen, since with pos still -1 the lookup becomes
	 * times[-1] and throws.
	 */
	public int getTime(){
		return times[pos];
	}

	public void setPos(int pos) {
		this.pos = pos;
		// Redrawing runs getView again for the visible rows, which moves the highlight from the
		// old row to the new one.
		notifyDataSetChanged();
	}

	public int[] getTimes(){
		return times;
	}

	@Override
	public int getCount() {
		return times == null ? 0 : times.length;
	}

	@Override
	public Object getItem(int i) {
		return times[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_momory_test,viewGroup,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rlBg.setBackgroundResource(pos != - 1 && pos == i ? R.drawable.green_light_rect_round_bg : R.drawable.white_rect_round_bg);
		holder.ivMemoryTime.setImageResource(pos != -1 && pos == i ? testTimeSelected[i] : testTimeNormal[i]);
		// For example, row 0 with a time of 5 gives "Level 1    5s".
		String time = "Level " + (i+1) + "    " + times[i] + "s";
		holder.tvMemoryTime.setText(time);
		return convertView;
	}

	class ViewHolder {

		@BindView(R.id.iv_memory_time)
		ImageView ivMemoryTime;
		@BindView(R.id.tv_memory_time)
		TextView tvMemoryTime;
		@BindView(R.id.rl_bg)
		View rlBg;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
