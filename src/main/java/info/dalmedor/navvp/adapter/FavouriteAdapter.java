/*
 * Shows a list of WordModel entries as rows with a word, a hidden meaning and a heart icon.
 * onCreateViewHolder inflates favourite_list_item, and onBindViewHolder fills a holder from words
 * at position i and sets the heart from checkerInDb. The holder's onClick handles taps on the
 * heart and the card. The adapter and its holders share one DataBase created in the constructor.
 */
package info.dalmedor.navvp.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import info.dalmedor.navvp.R;
import info.dalmedor.navvp.WordModel.WordModel;
import info.dalmedor.navvp.database.DataBase;

import java.util.List;

/**
 * Lists the given WordModel entries with a favourite toggle and a tap-to-show meaning. words is
 * only read here, never changed.
 */
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {

    /**
     * Kept as the reference passed in; getItemCount and every bind read it directly.
     */
    private List<WordModel> words;
    DataBase database;
    WordModel wordModel;
    private Context context;


    public FavouriteAdapter(Context context, List<WordModel> words) {
        this.context = context;
        this.words = words;
        wordModel = new WordModel();
        database = new DataBase(context);
    }


    /**
     * One listener serves the heart, the row and the card, and onClick branches on the clicked
     * view's id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView favouriteIcon;
        TextView wordView;
        TextView meaningView;
        CardView card;

        public ViewHolder(View itemView) {

            super(itemView);
            favouriteIcon = itemView.findViewById(R.id.favouriteIcon);
            wordView = itemView.findViewById(R.id.favouriteWord);
            meaningView = itemView.findViewById(R.id.favouriteMeaning);
            card = itemView.findViewById(R.id.ll1);

            favouriteIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);
            card.setOnClickListener(this);
            AdRequest adRequest = new AdRequest.Builder().build();


        }

        @Override
        public void onClick(View v) {
            // Only the favouriteIcon and ll1 ids have a case; a click from any other view does
            // nothing.
            switch (v.getId()) {
                case R.id.favouriteIcon:
                    // getAdapterPosition is read at click time. The delete is tried first, and the
                    // entry is added only when it does not return 1. The row is never removed from
                    // words, so only the icon flips.
                    if (database.deleteFromFavourite(words.get(getAdapterPosition()).getWord()) != 1) {
                        // The stored WordModel itself is passed to addFavourite, carrying its word
                        // and meaning.
                        database.addFavourite(words.get(getAdapterPosition()));
                        favouriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));
                        Toast.makeText(context, words.get(getAdapterPosition()).getWord() + " Added into your Favourite List", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
                        Log.e("remove from  list", String.valueOf(words.get(getAdapterPosition())));
                        Toast.makeText(context, words.get(getAdapterPosition()).getWord() + " Remove from your watchlist Favourite List", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Toggles only this holder's meaning view, and bind hides it again for the next
                // word.
                case R.id.ll1:
                    if (meaningView.getVisibility() == View.VISIBLE) {
                        meaningView.setVisibility(View.GONE);
                    } else meaningView.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.favourite_list_item, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(FavouriteAdapter.ViewHolder viewHolder, int i) {

        // The icon is taken from the database on every bind, not from words, because the holder may
        // have shown another word before.
        if (database.checkerInDb(words.get(i).getWord()) != 1) {
            viewHolder.favouriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_g));
        } else
            viewHolder.favouriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_gf));

        // Word and meaning are set on every bind, and the meaning is hidden so a reused holder
        // starts closed.
        viewHolder.wordView.setText(words.get(i).getWord());
        viewHolder.meaningView.setText(words.get(i).getMeaning());
        viewHolder.meaningView.setVisibility(View.GONE);

        Log.d("wordDebug", words.get(i).getWord());

    }


    @Override
    public int getItemCount() {
        // The row count equals words.size(), so an empty list shows no rows.
        return words.size();
    }

}
