/*
 * Shows header rows and entry rows in one list, each inflated from its own layout.
 * getViewTypeCount and getItemViewType tell the list that there are two kinds of row. The list
 * then hands getView a recycled convertView only of the same kind as the item, so getView can
 * reuse it without checking which layout it holds.
 */
package notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import source.example.personaldoctorassistance.R;

/**
 * Shows a SectionItem as a header with its title, and an EntryItem as the patient's name and photo.
 */
public class AdapterListNotification extends ArrayAdapter<Item> {
	private LayoutInflater inflater;

	public AdapterListNotification(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Header rows are type 0 and entry rows type 1; both must stay below the count of 2
		// returned above.
		return getItem(position).isSection() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = getItem(position);
		if (item.isSection()) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_section_notification, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.list_item_section_text);
			title.setText(((SectionItem) item).title);
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_entry_notification, null);
			}
			EntryItem entry = (EntryItem) item;
			TextView title = (TextView) convertView.findViewById(R.id.list_item_entry_title);
			ImageView photo = (ImageView) convertView.findViewById(R.id.photo_notification);
			title.setText(entry.title);
			// A null photo skips decoding, and bytes that BitmapFactory can't decode make
			// decodeByteArray return null, so both cases fall back to the anonymous3 drawable
			// below.
			Bitmap theImage = entry.photo == null ? null
					: BitmapFactory.decodeByteArray(entry.photo, 0, entry.photo.length);
			if (theImage == null) {
				theImage = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.anonymous3);
			}
			photo.setImageBitmap(theImage);
		}
		return convertView;
	}
}
