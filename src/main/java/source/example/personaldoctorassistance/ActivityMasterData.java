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

/**
 * Hosts two panes, each filled by its own transaction: MasterData goes into R.id.masterData and
 * InputPenjamin into R.id.contentMasterData.
 */
public class ActivityMasterData extends Activity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
		setContentView(R.layout.main_master_data);
	
		ActionBar bar;
		bar = getActionBar();
		// Sets the action bar background to solid white. The Up arrow is enabled on the next line.
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#FFFFFF")));
		bar.setDisplayHomeAsUpEnabled(true);	
	
	FragmentTransaction transactionReportV = getFragmentManager().beginTransaction();
	Fragment fragReportV=new MasterData();
	transactionReportV.replace(R.id.masterData, fragReportV);
	transactionReportV.commit();
	
	
	// This is a separate transaction, so each pane is committed on its own. Neither is added to
	// the back stack.
	FragmentTransaction transactionReport = getFragmentManager().beginTransaction();
	Fragment fragReport=new InputPenjamin();
	transactionReport.replace(R.id.contentMasterData, fragReport);
	transactionReport.commit();
	}

}
