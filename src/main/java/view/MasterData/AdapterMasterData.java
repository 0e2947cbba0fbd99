/*
 * Renders each master-data row with its name, code and numeric id, and reuses recycled row views
 * through a ViewHolder stored as the view's tag. InputICD reads these three TextViews back when a
 * row is clicked, so the view ids and the text form of the id must stay in step with it.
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

public class AdapterMasterData extends ArrayAdapter<RowItemMasterData> {
	public int resourceId;
	Context context;
	public List<RowItemMasterData> items;

	public AdapterMasterData(Context context, int resourceId,
			List<RowItemMasterData> items) {
		super(context, resourceId, items);
		this.resourceId = resourceId;
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		RowItemMasterData RowItemData = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Rows are always inflated from item_master_data; resourceId only reaches the superclass.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_master_data, null);
			holder = new ViewHolder();
			holder.txtNama =(TextView) convertView.findViewById(R.id.item_nama);
			holder.txtId = (TextView) convertView.findViewById(R.id.item_id);
			holder.txtKode= (TextView) convertView
					.findViewById(R.id.item_kode);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();
		holder.txtNama.setText(RowItemData.getName());
		holder.txtKode.setText(RowItemData.getKode());
		// The id is written as decimal text so InputICD can parse it back with Integer.valueOf.
		String id=String.valueOf(RowItemData.getId());
		holder.txtId.setText(id);
		return convertView;
	}

	private class ViewHolder {
		TextView txtId;
		TextView txtNama;
		TextView txtKode;
	}
}
