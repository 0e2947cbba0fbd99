/*
 * Binds each row's CheckBox to the Layanan at that position in layananList, the same list handed
 * to the superclass. The ticks are therefore kept in the Layanan objects rather than in the
 * recycled views.
 */
package pelayanan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

import source.example.personaldoctorassistance.R;

/**
 * One row per Layanan with a CheckBox; ticking it sets that Layanan's selected state in
 * layananList, which the examination's "Pilih" button reads.
 */
public class PelayananAdapter extends ArrayAdapter<Layanan> {
	public ArrayList<Layanan> layananList;

	public PelayananAdapter(Context context, int resourceId, ArrayList<Layanan> layananList) {
		super(context, resourceId, layananList);
		this.layananList = layananList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.pelayanan_content, null);
		}
		final Layanan layanan = layananList.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.checkPelayanan);
		check.setText(layanan.getName());
		check.setChecked(layanan.isSelected());
		// The listener is replaced on every bind, so a recycled CheckBox writes to the Layanan now
		// at its position. setChecked above fires no OnClickListener, so binding a row never
		// changes a selection.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layanan.setSelected(((CheckBox) v).isChecked());
			}
		});
		return convertView;
	}
}
