/*
 * Hosts two fragments under a white action bar with an up arrow: MasterData fills the masterData
 * container and InputPenjamin fills contentMasterData. Each is placed by its own committed replace
 * transaction, and neither is added to the back stack.
 */
package source.example.personaldoctorassistance;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import view.MasterData.MasterData;
import view.penjamin.InputPenjamin;

public class ActivityMasterData extends Activity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
		setContentView(R.layout.main_master_data);
	
		ActionBar bar;
		bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#FFFFFF")));
		bar.setDisplayHomeAsUpEnabled(true);	
	
	FragmentTransaction transactionMasterData = getFragmentManager().beginTransaction();
	Fragment fragMasterData=new MasterData();
	transactionMasterData.replace(R.id.masterData, fragMasterData);
	transactionMasterData.commit();
	
	
	// Because this replace skips the back stack, pressing Back leaves the activity rather than
	// removing InputPenjamin.
	FragmentTransaction transactionPenjamin = getFragmentManager().beginTransaction();
	Fragment fragPenjamin=new InputPenjamin();
	transactionPenjamin.replace(R.id.contentMasterData, fragPenjamin);
	transactionPenjamin.commit();
	}

}
