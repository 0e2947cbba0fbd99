/*
 * Binds RowItemrekamMedis objects to list rows that show visit time, diagnosa and terapi. getView
 * inflates the item_rekam_medis layout only when no recycled view is given, caches the three text
 * views in a ViewHolder stored as the view's tag, and on recycled views takes the holder back from
 * the tag, so findViewById runs only for new views.
 */
package view.rekammedis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import source.example.personaldoctorassistance.R;

public class AdapterRekamMedis extends ArrayAdapter<RowItemrekamMedis>{
	/**
	 * Stored and passed to ArrayAdapter, but getView always inflates item_rekam_medis rather than
	 * this layout.
	 */
	public int resourceId;
	public List<RowItemrekamMedis> items;
	Context context;

	public AdapterRekamMedis(Context context, int resourceId,
			List<RowItemrekamMedis> items) {
		super(context, resourceId, items);
		this.resourceId = resourceId;
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final RowItemrekamMedis RowItemData = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_rekam_medis, null);
			holder = new ViewHolder();
			holder.rkWaktuKunjungan = (TextView) convertView
					.findViewById(R.id.rkWaktuKunjungan);
			holder.rkDiagnosa = (TextView) convertView
					.findViewById(R.id.rkDiagnosa);
			holder.rkTerapi = (TextView) convertView
					.findViewById(R.id.rkTerapi);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every call rewrites all three texts, so a recycled view never keeps the previous row's
		// values.
		holder.rkWaktuKunjungan.setText(RowItemData.getWaktuKunjungan());
		holder.rkDiagnosa.setText(RowItemData.getDiagnosa());
		holder.rkTerapi.setText(RowItemData.getTerapi());

		return convertView;
	}

	private class ViewHolder {
		TextView rkWaktuKunjungan;
		TextView rkDiagnosa;
		TextView rkTerapi;
	}

}
