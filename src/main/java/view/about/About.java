/*
 * Screen that only shows the about layout; it keeps no state and handles no input.
 */
package view.about;

import android.app.Activity;
import android.os.Bundle;

import source.example.personaldoctorassistance.R;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
