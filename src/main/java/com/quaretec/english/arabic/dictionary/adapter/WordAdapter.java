/*
 * Binds stored words to list rows and lets the user add or remove each word as a favourite.
 * getView reuses row views through a ViewHolder kept in the view tag, then fills in the word and
 * meaning. It shows the selection checkbox only when the hosting activity's static flag is set,
 * and disables the favourite button while it is shown. A favourite click asks for confirmation,
 * then deletes or inserts a FAVOURTIE row through the DatabaseHandler singleton. Afterwards it
 * asks the context, if it implements ListviewRefreshListener, to reload the list.
 */
package com.quaretec.english.arabic.dictionary.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quaretec.english.arabic.dictionary.R;
import com.quaretec.english.arabic.dictionary.databases.DatabaseHandler;
import com.quaretec.english.arabic.dictionary.interfaces.ListviewRefreshListener;
import com.quaretec.english.arabic.dictionary.main.FavoriteActivity;
import com.quaretec.english.arabic.dictionary.main.HistoryActivity;
import com.quaretec.english.arabic.dictionary.main.RecentActivity;
import com.quaretec.english.arabic.dictionary.models.StoreWords;
import com.quaretec.english.arabic.dictionary.models.WORDTYPE;

import java.util.List;

public class WordAdapter extends ArrayAdapter<StoreWords> {
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        public TextView tvWord;
        public TextView tvMeaning;
        public CheckBox cbSelection;
        public Button btnFavourite;

    }
    /**
     * The same list handed to the superclass; getView and the click handler index into it by
     * position.
     */
    List<StoreWords> data;
    LayoutInflater inflater;
    int resourceId;
    Context mContext;

    public WordAdapter(Context context, int resource,
                       List<StoreWords> objects) {
        super(context, resource, objects);
        this.data = objects;
        inflater = LayoutInflater.from(context);
        resourceId =resource;
        mContext =context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(resourceId, parent, false);
            viewHolder.tvWord = convertView.findViewById(R.id.tvWord);
            viewHolder.tvMeaning = convertView.findViewById(R.id.tvMeaning);
            viewHolder.cbSelection=convertView.findViewById(R.id.cbSelection);
            viewHolder.btnFavourite =convertView.findViewById(R.id.btnFavourite);
            // Storing the holder in the tag lets recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StoreWords rowItem = data.get(position);
        viewHolder.tvWord.setText(rowItem.getWord());
        viewHolder.tvMeaning.setText(rowItem.getMeaning());
        boolean isCheckboxVisible = isVisible(mContext);
        viewHolder.cbSelection.setVisibility(isCheckboxVisible ? View.VISIBLE : View.GONE);
        // While rows are selectable, favourite toggling is turned off.
        viewHolder.btnFavourite.setEnabled(!isCheckboxVisible);
        viewHolder.cbSelection.setChecked(rowItem.isChecked());
        int favIcon = rowItem.isFavourite() ? R.drawable.fav_slc : R.drawable.fav_unslc;
        viewHolder.btnFavourite.setBackgroundResource(favIcon);
        // The tag is rewritten on every bind, so a recycled button reports the position it
        // currently shows.
        viewHolder.btnFavourite.setTag(position);
        viewHolder.btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // Read at click time: a row that is already a favourite gets the remove prompt and
                // is deleted on Yes; otherwise it gets the insert prompt and is added.
                final boolean isFav = data.get(pos).isFavourite();
                String s = isFav?mContext.getString(R.string.remove_fav_msg):mContext.getString(R.string.insert_fav_msg);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(s);
                builder.setNegativeButton(mContext.getString(R.string.no),null);
                builder.setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StoreWords storeWord = data.get(pos);
                        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mContext);
                        if (isFav){
                            databaseHandler.deleteWordByType(storeWord.getWord(), WORDTYPE.FAVOURTIE.name());
                        }else{
                            // Changes the type on the list's own object before inserting, so the
                            // new row copies its word and meaning under the favourite type.
                            storeWord.setType(WORDTYPE.FAVOURTIE.name());
                            databaseHandler.addWord(storeWord);
                        }
                        // Only contexts that implement the listener reload; with any other context
                        // the row keeps its old icon until it is rebound with fresh data.
                        if (mContext instanceof  ListviewRefreshListener){
                            ((ListviewRefreshListener) mContext).onRefresh();
                        }

                    }
                });
                builder.create().show();

            }
        });




        return convertView;
    }

     /**
      * Returns the static checkBoxVisibles flag of whichever of the three activities hosts the
      * list, and false for any other context.
      */
     public boolean isVisible(Context context) {
        boolean checkBoxVisible = false;
        if (context instanceof HistoryActivity) {
            checkBoxVisible = HistoryActivity.checkBoxVisibles;
        } else {
            if (context instanceof RecentActivity) {
                checkBoxVisible = RecentActivity.checkBoxVisibles;
            } else if (context instanceof FavoriteActivity) {
                checkBoxVisible = FavoriteActivity.checkBoxVisibles;
            }
        }
        return checkBoxVisible;

    }
}
