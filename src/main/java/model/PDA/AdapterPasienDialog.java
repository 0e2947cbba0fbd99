/*
 * A list adapter that binds each RowItemPasien to an item_pasien_dialog row with a photo, the full
 * name and the id, reusing recycled rows through a ViewHolder kept in the view's tag. It differs
 * from AdapterPasien in its layout and in having no fallback picture. Its selectedIndex is a
 * separate static from AdapterPasien's.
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

public class AdapterPasienDialog extends ArrayAdapter<RowItemPasien> {
	Context context;
	/**
	 * Static, so all AdapterPasienDialog instances share it; constructing one resets the selection
	 * to -1 for every instance.
	 */
	private static int selectedIndex;
	String idPasien = "";
	public List<RowItemPasien> items;
	ArrayList<Pasien> pasienList;

	public AdapterPasienDialog(Context context, int resourceId,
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
		// Inflation and the child lookups happen only for a new row; a reused row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pasien_dialog, null);
			holder = new ViewHolder();
			holder.txtNama = (TextView) convertView.findViewById(R.id.item_nama);
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			holder.txtId = (TextView) convertView.findViewById(R.id.item_id_pasien);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();


		byte[] outImage = rowItem.getPhoto();
		// getPhoto must return a non-null array, because the stream constructor throws on null.
		ByteArrayInputStream imageStream = new ByteArrayInputStream(outImage);
		// decodeStream returns null for bytes it can't decode, and that null goes straight to
		// setImageBitmap.
		Bitmap theImage = BitmapFactory.decodeStream(imageStream);
		holder.imageView.setImageBitmap(theImage);
		holder.txtNama.setText(rowItem.getNamaPasien()+" "+rowItem.getNamabelakang());
		String idPasien=rowItem.getId()+"";
		holder.txtId.setText(idPasien);

		// This is reapplied on every bind so a recycled row drops the selection state of its
		// previous item.
		convertView.setSelected(position == selectedIndex);

		return convertView;
	}


}
