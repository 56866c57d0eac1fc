/*
 * Shows recent words as rows of a word and its meaning, with the meaning hidden until the card is
 * tapped. onCreateViewHolder inflates recent_list_item, and onBindViewHolder copies the word and
 * meaning at position i from words. The holder's onClick toggles the meaning on a card tap. No
 * database is used; the rows only display the given list.
 */
package info.dalmedor.navvp.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import info.dalmedor.navvp.R;
import info.dalmedor.navvp.WordModel.WordModel;

import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {

    /**
     * Kept as the reference passed in; each bind and getItemCount read it directly.
     */
    private List<WordModel> words;
    WordModel wordModel;
    private Context context;

    public RecentAdapter(Context context, List<WordModel> words) {
        this.context = context;
        this.words = words;
        wordModel = new WordModel();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView wordView;
        TextView meaningView;
        CardView card;


        public ViewHolder(View itemView) {

            super(itemView);
            wordView = itemView.findViewById(R.id.recentWord);
            meaningView = itemView.findViewById(R.id.recentMeaning);
            card = itemView.findViewById(R.id.ll1);

            itemView.setOnClickListener(this);
            card.setOnClickListener(this);
            AdRequest adRequest = new AdRequest.Builder().build();


        }

        @Override
        public void onClick(View v) {
            // Only the ll1 card id is handled; clicks reported for any other view fall through the
            // switch and do nothing.
            switch (v.getId()) {

                case R.id.ll1:
                    if (meaningView.getVisibility() == View.VISIBLE) {
                        meaningView.setVisibility(View.GONE);
                    } else meaningView.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }


    @Override
    public RecentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recent_list_item, viewGroup, false);
        return new RecentAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecentAdapter.ViewHolder viewHolder, int i) {
        // Meaning visibility is reset in bind, so a recycled holder starts with the meaning hidden.
        viewHolder.wordView.setText(words.get(i).getWord());
        viewHolder.meaningView.setText(words.get(i).getMeaning());
        viewHolder.meaningView.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        // The row count follows words.size(), so an empty list yields zero rows.
        return words.size();
    }

}
