package model.Pasien;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows a DatePickerDialog opened on the "year", "month" (0-based) and "day" arguments, and hands
 * the picked date to the listener given by setCallBack.
 */
public class DatePickerFragment extends DialogFragment {
	private DatePickerDialog.OnDateSetListener ondateSet;

	public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
		ondateSet = ondate;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"),
				args.getInt("month"), args.getInt("day"));
	}
}
