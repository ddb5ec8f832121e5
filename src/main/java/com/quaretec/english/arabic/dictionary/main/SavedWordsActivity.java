/*
 * Shows one WORDTYPE's saved words from DatabaseHandler in a ListView through WordAdapter, and
 * deletes the checked ones after a Yes/No dialog. The type is fixed by the subclass constructor
 * and used as the store key both for the first load in onCreate and for every reload in onRefresh.
 * Each item's selection lives on the StoreWords object itself, while the counter's visibility
 * serves as the screen's selection-mode test. The subclass's static flag is switched alongside the
 * counter so WordAdapter can draw check boxes. onCreate must run before any handler, since the
 * handlers use the views and store it assigns.
 */
package com.quaretec.english.arabic.dictionary.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.quaretec.english.arabic.dictionary.R;
import com.quaretec.english.arabic.dictionary.adapter.WordAdapter;
import com.quaretec.english.arabic.dictionary.databases.DatabaseHandler;
import com.quaretec.english.arabic.dictionary.interfaces.ListviewRefreshListener;
import com.quaretec.english.arabic.dictionary.models.StoreWords;
import com.quaretec.english.arabic.dictionary.models.WORDTYPE;
import com.quaretec.english.arabic.dictionary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved words of one type, as RecentActivity lists RECENT ones: a long press enters a
 * selection mode, taps toggle items while that mode is on, and the selected words can be deleted
 * together. Each subclass keeps the mode in its own static checkBoxVisibles, which WordAdapter
 * reads.
 */
public abstract class SavedWordsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ListviewRefreshListener {

	DatabaseHandler databaseHandler;
	ListView listView;
	WordAdapter wordAdapter;
	TextView tvSelectedItem;
	ImageButton btnDelete, backBtn;
	/**
	 * Starts empty and is swapped once in onCreate for the store's list, before the adapter is
	 * built around it.
	 */
	List<StoreWords> storeWords = new ArrayList<StoreWords>();
	/**
	 * Its enum name is the type string given to getAllWords, so only rows saved with that exact
	 * name are listed.
	 */
	private final WORDTYPE type;

	SavedWordsActivity(WORDTYPE type) {
		this.type = type;
	}

	abstract void setCheckBoxVisibles(boolean visible);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savedwords);

		// Ads are set up before the content is bound, and the banner is found in the layout just
		// set.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		((AdView) findViewById(R.id.ad_view)).loadAd(new AdRequest.Builder().build());

		databaseHandler = DatabaseHandler.getInstance(this);
		storeWords = databaseHandler.getAllWords(type.name());

		btnDelete = findViewById(R.id.ibDelete);
		backBtn = findViewById(R.id.back_btn);
		tvSelectedItem = findViewById(R.id.tvSelectedItem);
		listView = findViewById(R.id.listView);

		// The adapter holds this list object, so reloads change it in place.
		wordAdapter = new WordAdapter(this, R.layout.listview_row, storeWords);
		listView.setAdapter(wordAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		backBtn.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A long press toggles the item; selection mode is on while at least one item is selected.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		toggle(position);
		return true;
	}

	/**
	 * Taps toggle items only in selection mode.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The counter is visible only while at least one item is checked, so a tap with nothing
		// selected does nothing; only a long press can start selection.
		if (tvSelectedItem.getVisibility() == View.VISIBLE) {
			toggle(position);
		}
	}

	/**
	 * Flips the item at position, then recounts every checked item instead of keeping a running
	 * total. Example with two rows and the first checked: toggling the second gives count 2, so
	 * the counter shows "2" and delete stays shown; toggling both again gives 0 and hideViews ends
	 * selection mode.
	 */
	private void toggle(int position) {
		storeWords.get(position).toggleCheck();
		int count = Utils.getAllSelectedWordsCount(storeWords);
		tvSelectedItem.setText(String.valueOf(count));
		if (count > 0) {
			setCheckBoxVisibles(true);
			tvSelectedItem.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.VISIBLE);
		} else {
			hideViews();
		}
		// Needed in both branches, so that rows redraw with or without check boxes and with their
		// new checked states.
		wordAdapter.notifyDataSetChanged();
	}

	/**
	 * Ends selection mode by hiding the counter and delete button and clearing the static flag; it
	 * leaves the items' checked flags as they are.
	 */
	public void hideViews() {
		setCheckBoxVisibles(false);
		tvSelectedItem.setVisibility(View.GONE);
		btnDelete.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the back and delete buttons have this listener, so any other id is handled as
		// delete.
		if (v.getId() == R.id.back_btn) {
			super.onBackPressed();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton(getString(R.string.no), null);
		builder.setMessage(getString(R.string.deletion_confirm));
		builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes the items checked in memory, then reloads from the store, so the list
				// shows only what remains.
				databaseHandler.deleteAllWords(Utils.getAllSelectedWords(storeWords));
				Toast.makeText(SavedWordsActivity.this, getString(R.string.items_deleted_success),
						Toast.LENGTH_SHORT).show();
				onRefresh();
				hideViews();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is static and outlives this screen, so it is cleared here; otherwise the next
		// screen of the same type would start with check boxes shown.
		setCheckBoxVisibles(false);
	}

	@Override
	public void onRefresh() {
		// Also reached through ListviewRefreshListener; the reloaded rows replace the old ones,
		// and with them any checked states.
		storeWords.clear();
		storeWords.addAll(databaseHandler.getAllWords(type.name()));
		wordAdapter.notifyDataSetChanged();
	}
}
