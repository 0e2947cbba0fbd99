/*
 * Renders rows that show only their name; MasterData uses it for its menu of data categories. The
 * name TextView is looked up once for each inflated row and cached in a ViewHolder tag, so
 * recycled views skip findViewById.
 */
package view.MasterData;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import source.example.personaldoctorassistance.R;

public class AdaptermData extends ArrayAdapter<RowItemMasterData> {

	private Context context;
	private List<RowItemMasterData> items;
	private int resourceId;
	public AdaptermData(Context context, int resource,
			List<RowItemMasterData> items) {
		super(context, resource, items);
		this.context=context;
		this.items=items;
		this.resourceId = resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		RowItemMasterData rowItemData = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// Inflates item_masterdata whatever resource is passed to the constructor; that value
			// only reaches ArrayAdapter.
			convertView = mInflater.inflate(R.layout.item_masterdata, null);
			holder = new ViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.item_nama_masterdata);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();
		holder.name.setText(rowItemData.getName());
		return convertView;
	}

	private class ViewHolder {
		
		TextView name;
	}

}
