/*
 * Feeds a list view with ListItem rows, showing each row's icon and subject in the layout given to
 * the constructor. The list passed in is used directly, so changes to it appear once the adapter
 * is told its data changed.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavio.android.mlbmaster.R;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter
{
	Context context;
	LayoutInflater Inflater;
	int layout;
	ArrayList<ListItem> arylst;
	
	public ListAdapter(Context cont, int pLayout, ArrayList<ListItem> pAry)
	{
		context = cont;
		arylst = pAry;
		layout = pLayout;
		
		Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount() 
	{
		return arylst.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return arylst.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The row position is the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		int p = position;
		// Inflates a row only when no recycled view is supplied; every row then sets both icon and
		// text, so recycled rows show no stale data.
		if(convertView==null)
		{
			convertView = Inflater.inflate(layout, parent, false);
		}
		
		ImageView img = (ImageView)convertView.findViewById(R.id.list_cell_non_accessory_image);
		img.setImageResource(arylst.get(p).getIcon());
		
		TextView txt = (TextView)convertView.findViewById(R.id.list_cell_non_accessory_text);
		txt.setText(arylst.get(p).getSubject());
		return convertView;
	}

}
