/*
 * Shows a fixed menu of three master-data categories and, on a click, swaps the matching input
 * fragment into the contentMasterData container. The items array supplies the labels. The
 * PENJAMIN, LAYANAN and ICD constants equal their list positions, so a click position maps
 * straight onto ReplaceFragment.
 */
package view.MasterData;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import source.example.personaldoctorassistance.R;

import view.ICD.InputICD;
import view.layanan.InputLayanan;
import view.penjamin.InputPenjamin;

public class MasterData extends Fragment {
	private ListView listMasterData;
	/**
	 * These values must follow the order of items: position 0 is the first label, 1 the second and
	 * 2 the third.
	 */
	private final int PENJAMIN=0;
	private final int LAYANAN=1;
	private final int ICD=2;
	private String[] items= new String[]{"Data Penjamin", "Data Pelayanan","Data ICD"};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.master_data_layout, container, false);
		
		ArrayList<RowItemMasterData> rowItems = new ArrayList<RowItemMasterData>();
		// Each label becomes a name-only row for AdaptermData.
		for (int i = 0; i < items.length; i++) {
		RowItemMasterData aData = new RowItemMasterData(items[i]);
		rowItems.add(aData);
		}
	
		listMasterData=(ListView) view.findViewById(R.id.listMasterData);
		AdaptermData adapter=new AdaptermData(getActivity(), R.layout.master_data_layout, rowItems);
		listMasterData.setAdapter(adapter);
		listMasterData.setFastScrollEnabled(true);
		listMasterData.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	
		listMasterData.performItemClick(null, 0, 0);
		
		listMasterData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Any position outside 0 to 2 matches no case and does nothing.
				switch (position) {
				case PENJAMIN:
					ReplaceFragment(PENJAMIN);
					break;
				case LAYANAN:
					ReplaceFragment(LAYANAN);
					break;
				case ICD:
					ReplaceFragment(ICD);
					break;
				}
			}
		});
		
		return view;
	}
	/**
	 * Each call builds a new fragment instance, and replace removes whatever the container held,
	 * so choosing the same category again starts a fresh screen.
	 */
	private void ReplaceFragment(int frag) {
		FragmentTransaction transaction;
		switch (frag) {
		case PENJAMIN:
			InputPenjamin newFragment = new InputPenjamin();
			 transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.contentMasterData, newFragment);
			transaction.commit();
			break;
		case LAYANAN:
			InputLayanan newFragmentLayanan = new InputLayanan();
			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.contentMasterData, newFragmentLayanan);
			transaction.commit();
			break;
		case ICD:
			InputICD newFragmentICD = new InputICD();
			transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.contentMasterData, newFragmentICD);
			transaction.commit();
			break;
		}
	}
}
