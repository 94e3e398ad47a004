/*
 * Shows a borderless dialog with a title and a list of strings, and passes item clicks to a
 * listener the caller supplies. Callers build it with newInstance, which packs the title and
 * strings into the fragment arguments and attaches the listener. onCreateView then reads the
 * arguments back and fills a ListView through an ArrayAdapter.
 */
package com.galdemex.boss.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdemex.boss.R;

public class SelectListDialog extends DialogFragment {
	public static final String F_TAG = "SelectListDialog";
	private ListView listView;
	private TextView textView;
	private String title;
	private String[] dataList;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	public SelectListDialog() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title bar is dropped and the window background made transparent, so only the
		// inflated layout's own title and background show. The window feature request has to
		// happen before the dialog's content is set, which is why it comes first.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View contentView = inflater.inflate(R.layout.dialog_format_list_center, container, false);
		// Title and list come from the arguments, which survive a rebuild of the screen.
		title = getArguments().getString("title");
		dataList = getArguments().getStringArray("dataList");
		textView = (TextView) contentView.findViewById(R.id.dialog_format_title);
		textView.setText(title);
		listView = (ListView) contentView.findViewById(R.id.dialog_format_list);
		listView.setOnItemClickListener(mOnItemClickListener);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.item_dialog_format_list_center, R.id.item_dialog_format_text, dataList);
		listView.setAdapter(adapter);
		return contentView;
	}

	public static final SelectListDialog newInstance(String title, String[] dataList,
			AdapterView.OnItemClickListener onItemClickListener) {
		SelectListDialog dialog = new SelectListDialog();
		// The listener is kept only in this field, not in the arguments. An instance the system
		// rebuilds from its arguments therefore has no click listener.
		dialog.mOnItemClickListener = onItemClickListener;
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putStringArray("dataList", dataList);
		dialog.setArguments(args);
		return dialog;
	}
}
