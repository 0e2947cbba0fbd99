/*
 * A list adapter that turns each RowItemPasien into an item_pasien row showing a photo, the full
 * name and the id. getView inflates a row only when no recycled view is passed in, and caches that
 * row's child views in a ViewHolder stored as the view's tag. It then decodes the photo bytes,
 * falling back to a default drawable when decoding fails. Finally it marks the row selected when
 * its position equals selectedIndex, which setSelectedIndex changes before asking the list to
 * redraw.
 */
package model.PDA;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import model.Pasien.Pasien;

import source.example.personaldoctorassistance.R;

import view.pasien.RowItemPasien;

public class AdapterPasien extends ArrayAdapter<RowItemPasien> {
	Context context;
	/**
	 * Static, so every AdapterPasien shares one value, and each new adapter resets it to -1 for
	 * all of them. No position equals -1, so no row is selected.
	 */
	private static int selectedIndex;
	String idPasien = "";
	public List<RowItemPasien> items;
	ArrayList<Pasien> pasienList;

	public AdapterPasien(Context context, int resourceId,
						 List<RowItemPasien> items) {
		super(context, resourceId, items);
		this.context = context;
		this.items = items;
		selectedIndex = -1;
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
		notifyDataSetChanged();
	}

	/**
	 * Holds the three child views looked up once per inflated row, so recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder {
		TextView txtNama;
		ImageView imageView;
		TextView txtId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		RowItemPasien rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled convertView is assumed to come from this method, so its tag is already a
		// ViewHolder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pasien, null);
			holder = new ViewHolder();
			holder.txtNama = (TextView) convertView.findViewById(R.id.item_nama);
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			holder.txtId = (TextView) convertView.findViewById(R.id.item_id_pasien);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();


		byte[] outImage = rowItem.getPhoto();
		// getPhoto must not return null, because the stream constructor throws on a null array.
		ByteArrayInputStream imageStream = new ByteArrayInputStream(outImage);
		BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
		Bitmap theImage = BitmapFactory.decodeStream(imageStream, null, btmapOptions);

		// fall back to the default picture when the stored photo can't be decoded
		if(theImage == null) {
			theImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anonymous3);
		}

		holder.imageView.setImageBitmap(theImage);
		// A null first or last name is printed as the text "null".
		holder.txtNama.setText(rowItem.getNamaPasien()+" "+rowItem.getNamabelakang());
		// This local hides the idPasien field; appending "" turns the id into text.
		String idPasien=rowItem.getId()+"";
		holder.txtId.setText(idPasien);

		// Set on every bind, because a recycled view keeps the selected state from the row it
		// showed before.
		convertView.setSelected(position == selectedIndex);

		return convertView;
	}


}
