/*
 * Renders each division as a button row whose background drawable is looked up by name through
 * reflection on R.drawable. The name depends on the row's place in the list and on whether it is
 * the selected index. The label is "Prem" for the first row and the position number for the
 * others.
 */
package com.selsazo.mobileapp.customadapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsazo.mobileapp.BLL.DivisionObject;
import com.norbelor.SelsaZo.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DivisionButtonListAdapter extends ArrayAdapter<DivisionObject> {

	private ArrayList<DivisionObject> dataArray;
	/**
	 * Set only by the constructor.
	 */
	private int selectedIndex = 0;

	public DivisionButtonListAdapter (Context context,int resource, int textViewResourceId, ArrayList<DivisionObject> dataArray, int selectedIndex)
	{
		super(context, resource, textViewResourceId, dataArray);
		this.dataArray = dataArray;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		View row = convertView;

		// inflate the layout from file
		if (row == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate (R.layout.layout_division_button, null);
		}

		//image
		ImageView imgDivision = (ImageView) row.findViewById(R.id.imgDivision);
		try {

			Class<R.drawable> res = R.drawable.class;
			String drawableName = "active_sgm_full";

			// With four divisions and selectedIndex 2, rows 0 to 3 get
			// bgd_btn_divisions_prem_normal, bgd_btn_divisions_middle_normal,
			// bgd_btn_divisions_middle_active and bgd_btn_divisions_end_normal; a single division
			// uses active_sgm_full.
			if(dataArray.size() > 1){

				String position_normal_or_active = "normal";
				if(selectedIndex == position){
					position_normal_or_active = "active";
				}

				String position_start_middle_end = "bgd_btn_divisions_middle_";
				if(position == 0){
					position_start_middle_end = "bgd_btn_divisions_prem_";
				}else if(position == dataArray.size() -1){
					position_start_middle_end = "bgd_btn_divisions_end_";
				}

				drawableName = position_start_middle_end + position_normal_or_active;
			}

			// getField throws when no drawable has this name; the catch logs it and leaves the
			// background unchanged, so a recycled row keeps its earlier image.
			Field field = res.getField(drawableName);
			int id = field.getInt(null);
			imgDivision.setBackgroundResource(id);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}


		//text
		TextView txtDivision = (TextView)row.findViewById(R.id.txtDivision);

		// Position 2 is shown as "2"; index 0 is replaced by "Prem", so the numbers shown start at
		// 1 on the second row.
		String divisionName = ""+position;
		//for the first item set to "Prem"
		if(position == 0){
			divisionName = "Prem";
		}
		txtDivision.setText(divisionName);

		return row;
	}

}
