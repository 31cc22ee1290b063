/*
 * Supplies ListView-style rows of five text fields taken from RamazonTimeRowItem objects. getView
 * inflates R.layout.ws_app_list_item only when no view is offered for reuse. It caches that row's
 * TextViews in a ViewHolder stored as the view's tag, so recycled rows are rebound without
 * repeated findViewById calls. dataChange swaps the contents in place and tells the list to
 * redraw.
 */
package com.altarex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class RamazonTimeCustomAdapter extends BaseAdapter {
 
    Context context;
    private List<RamazonTimeRowItem> rowItems;
	Fragment3RamadanTimes frag;
	LayoutInflater mInflater;
    RamazonTimeCustomAdapter(Context context, List<RamazonTimeRowItem> rowItems, Fragment3RamadanTimes frag) {
        this.context = context;
        // The caller's list is kept by reference, so dataChange also changes that list.
        this.rowItems = rowItems;
		this.frag = frag;
		mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    /**
     * theList must not be the same object as rowItems: clearing it first would leave nothing to
     * copy, and the adapter would become empty.
     */
    public void dataChange(List<RamazonTimeRowItem> theList){
        rowItems.clear();
        rowItems.addAll(theList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }
 
    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // RamazonTimeRowItem does not override equals, so indexOf matches by identity. The id
        // equals the position unless the same object appears twice; for example, an object at
        // positions 1 and 4 gives id 1 for both rows.
        return rowItems.indexOf(getItem(position));
    }
    private class ViewHolder {
		TextView ramazon_date, ramazon_hafta_kuni, ramazon_sahar, ramazon_iftor, ramazon_day;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and a new
		// holder is attached as the view's tag.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.ws_app_list_item,null);
			holder=new ViewHolder();
			holder.ramazon_day=convertView.findViewById(R.id.ramazon_day);
			holder.ramazon_date=convertView.findViewById(R.id.ramazon_date);
			holder.ramazon_hafta_kuni=convertView.findViewById(R.id.ramazon_hafta_kuni);
			holder.ramazon_sahar=convertView.findViewById(R.id.ramazon_sahar);
			holder.ramazon_iftor=convertView.findViewById(R.id.ramazon_iftor);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder)convertView.getTag();
		}
 
        // Every field is set on every call, because a recycled row still shows the text of the
        // item it last displayed.
        RamazonTimeRowItem rowItem = rowItems.get(position);
		holder.ramazon_day.setText(rowItem.getRamazon_day());
 
		holder.ramazon_date.setText(rowItem.getRamazon_date());

		holder.ramazon_hafta_kuni.setText(rowItem.getRamazon_hafta_kuni());

		holder.ramazon_sahar.setText(rowItem.getRamazon_sahar());

		holder.ramazon_iftor.setText(rowItem.getRamazon_iftor());
 
        convertView.setTag(holder);
        return convertView;
    }
}
