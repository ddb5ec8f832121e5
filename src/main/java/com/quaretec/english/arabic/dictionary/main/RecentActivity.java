/*
 * Shows the RECENT word list from DatabaseHandler in a ListView through WordAdapter and lets the
 * user select entries and delete them. A long press toggles an entry and turns on selection mode,
 * after which plain taps also toggle. The adapter displays the storeWords list, so that list is
 * changed in place and the adapter is notified. Deleting asks for confirmation, removes the
 * selected rows, reloads the list through onRefresh and leaves selection mode. Footer buttons open
 * a social page, an email chooser or the store listing, each only when a network connection is
 * reported.
 */
package com.quaretec.english.arabic.dictionary.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

public class RecentActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ListviewRefreshListener {

	// db
	DatabaseHandler databaseHandler;
	ListView listView;
	WordAdapter wordAdapter;
	TextView tvSelectedItem;
	ImageButton btnDelete, backBtn;
	Button btnFb,btnContact,btnRateus;

	String noInternetText="No Internet Connection Available!";

	/**
	 * Public and static, so any class can read it without a reference; onDestroy resets it so that
	 * a new screen starts outside selection mode.
	 */
	public static boolean checkBoxVisibles = false;
	/**
	 * The adapter keeps a reference to this list, so onRefresh clears and refills it rather than
	 * assigning a new one, which would leave the adapter showing the old entries.
	 */
	List<StoreWords> storeWords = new ArrayList<StoreWords>();
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recentwords);

		mAdView = findViewById(R.id.ad_view);

		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		// database init
		databaseHandler = DatabaseHandler.getInstance(this);

		// db get
		storeWords = databaseHandler.getAllWords(WORDTYPE.RECENT.name());

		// get controls
		btnDelete = findViewById(R.id.ibDelete);

		backBtn = findViewById(R.id.back_btn);

		tvSelectedItem = findViewById(R.id.tvSelectedItem);

		listView = findViewById(R.id.listView);

		wordAdapter = new WordAdapter(this, R.layout.listview_row, storeWords);

		listView.setAdapter(wordAdapter);

		listView.setOnItemClickListener(this);

		listView.setOnItemLongClickListener(this);

		backBtn.setOnClickListener(this);

		btnDelete.setOnClickListener(this);

		btnFb=findViewById(R.id.btnFacebookLike);

		btnContact=findViewById(R.id.btnContactUs);

		btnRateus=findViewById(R.id.btnReview);

		btnFb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(isNetworkAvailable()){

					Intent facebook_intent=new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_page_link)));
					startActivity(facebook_intent);

				}else

				{
					Toast.makeText(RecentActivity.this,noInternetText , Toast.LENGTH_LONG).show();


				}

			}
		});


		btnContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(isNetworkAvailable()){
					// ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the
					// chooser lets the user pick one.
					Intent emailIntent = new Intent(
							Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto","support@mail.example", null));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					startActivity(Intent.createChooser(emailIntent, "Send email..."));


				}else

				{
					Toast.makeText(RecentActivity.this,noInternetText , Toast.LENGTH_LONG).show();


				}


			}
		});


		btnRateus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String appPackageName = "com.quaretec.english.arabic.dictionary";


				if(isNetworkAvailable()){

					// Tries the store app's market scheme first; if no app handles it, the
					// ActivityNotFoundException branch opens the web listing for the same package
					// name.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
					}

				}else

				{
					Toast.makeText(RecentActivity.this,noInternetText , Toast.LENGTH_LONG).show();


				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_history, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action; every other item goes to the
			// default handling.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A long press toggles the item and refreshes the counter. Selection mode is on while at
	 * least one item is selected.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
								   long id) {
		int count = 0;
		storeWords.get(position).toggleCheck();

		// Example: with two items selected, a long press on a third makes the count 3 and keeps
		// the delete button visible; a long press on the only selected item drops the count to 0
		// and hides it.
		count = Utils.getAllSelectedWordsCount(storeWords);

		tvSelectedItem.setText(String.valueOf(count));

		checkBoxVisibles = count > 0;

		if (checkBoxVisibles)
			showViews();
		else
			hideViews();

		wordAdapter.notifyDataSetChanged();
		return true;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Plain taps toggle only while selection mode is on, and otherwise do nothing; showViews
		// is not needed here because the views are already visible in that mode.
		if (checkBoxVisibles) {

			int count = 0;
			storeWords.get(position).toggleCheck();

			count = Utils.getAllSelectedWordsCount(storeWords);

			tvSelectedItem.setText(String.valueOf(count));

			checkBoxVisibles = count > 0;

			if (!checkBoxVisibles)
				hideViews();

			wordAdapter.notifyDataSetChanged();
		}

	}

	public void showViews() {
		tvSelectedItem.setVisibility(View.VISIBLE);
		btnDelete.setVisibility(View.VISIBLE);
	}

	public void hideViews() {
		// Also clears checkBoxVisibles, so every call to hideViews ends selection mode as well as
		// hiding the counter and the delete button.
		checkBoxVisibles = false;
		tvSelectedItem.setVisibility(View.GONE);
		btnDelete.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibDelete:

				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setNegativeButton(getString(R.string.no), null);

				builder.setMessage(getString(R.string.deletion_confirm));

				builder.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Collects the checked entries from the in-memory list and deletes
								// them from the database; onRefresh then reloads the list so the
								// screen matches what is stored.
								List<StoreWords> selectedWords = Utils
										.getAllSelectedWords(storeWords);

								databaseHandler.deleteAllWords(selectedWords);

								Toast.makeText(RecentActivity.this, getString(R.string.items_deleted_success),
										Toast.LENGTH_SHORT).show();

								onRefresh();

								// Runs after the reload, so the counter and delete button
								// disappear and selection mode ends.
								hideViews();
							}
						});

				AlertDialog d = builder.create();
				d.show();

				break;

			case R.id.back_btn:
				// Uses the activity's standard back handling, which finishes this screen.
				super.onBackPressed();

				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is static, so without this reset selection mode would carry over to the next
		// instance.
		checkBoxVisibles = false;
	}


	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	@Override
	public void onRefresh() {

		storeWords.clear();
		storeWords.addAll(databaseHandler.getAllWords(WORDTYPE.RECENT.name()));
		wordAdapter.notifyDataSetChanged();
	}
}
