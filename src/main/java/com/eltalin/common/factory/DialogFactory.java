/*
 * Builds an AlertDialog from the dialog_choice_mapapp layout with a close icon and three map rows.
 * The close icon dismisses the dialog directly, while each row click passes the dialog to a
 * ChoiceMapListener callback, which decides what happens next. With a null listener, the rows do
 * nothing.
 */
package com.eltalin.common.factory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltalin.common.R;

public class DialogFactory {

	public static Dialog createChoiceMapDialog(Context context,
			final ChoiceMapListener choiceMapListener) {
		AlertDialog.Builder builder = null;
		AlertDialog aDialog = null;
		builder = new AlertDialog.Builder(context);
		View v = View.inflate(context, R.layout.dialog_choice_mapapp, null);
		ImageView imgClose = (ImageView) v
				.findViewById(R.id.infowindow_zqshop_img_close);
		LinearLayout tXLayout = (LinearLayout) v
				.findViewById(R.id.infowindow_zqshop_ll_map_tx);
		LinearLayout gDLayout = (LinearLayout) v
				.findViewById(R.id.infowindow_zqshop_ll_map_gd);
		LinearLayout googleMapLayout = (LinearLayout) v
				.findViewById(R.id.infowindow_zqshop_ll_map_google);

		builder.setView(v);

		aDialog = builder.create();
		// The final copy lets the anonymous click handlers below capture the dialog, because
		// aDialog itself is not final.
		final AlertDialog dialog = aDialog;
		imgClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the close icon dismisses here; row clicks leave the dialog open unless the
				// listener closes it.
				dialog.dismiss();
			}
		});
		
		tXLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A null listener means the click is ignored and the dialog stays open.
				if (null != choiceMapListener) {
					choiceMapListener.onSelectTx(dialog);

				}

			}
		});

		gDLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != choiceMapListener) {
					choiceMapListener.onSelectGd(dialog);
				}
			}
		});

		googleMapLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != choiceMapListener) {
					choiceMapListener.onSelectGoogle(dialog);
				}
			}
		});

		// The dialog is returned without being shown, so the caller must call show().
		return dialog;
	}

	/**
	 * Each callback receives the created dialog so the implementer can dismiss it.
	 */
	public interface ChoiceMapListener {
		void onSelectTx(Dialog dialog);

		void onSelectGd(Dialog dialog);

		void onSelectGoogle(Dialog dialog);
	}

}
