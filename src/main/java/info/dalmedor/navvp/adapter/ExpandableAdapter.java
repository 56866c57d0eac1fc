/*
 * Builds an expandable list of favourite words, grouped under one header per letter from a to z
 * plus an "other" header, and lets each word row toggle its favourite state. The constructor reads
 * every favourite once through getFavouriteItems. That method adds headers a to i with their
 * words, then addSectionsJToOther appends j to z and other; both write into the shared items list
 * from the shared favourites snapshot. onCreateViewHolder and onBindViewHolder pick a
 * HeaderViewHolder or a PersonViewHolder by view type. Word rows read the favourite state from the
 * database on each bind, and on click try a delete, adding the word back when the delete does not
 * return 1.
 */
package info.dalmedor.navvp.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.innodroid.expandablerecycler.ExpandableRecyclerAdapter;

import info.dalmedor.navvp.R;
import info.dalmedor.navvp.WordModel.WordModel;
import info.dalmedor.navvp.database.DataBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Each PeopleListItem in the list is either a header, made with one string, or a word row, made
 * with a word and a meaning. TYPE_HEADER comes from the library base class and TYPE_PERSON from
 * here.
 */
public class ExpandableAdapter extends ExpandableRecyclerAdapter<ExpandableAdapter.PeopleListItem> {

    /**
     * View type for word rows. It must differ from TYPE_HEADER, since every type other than
     * TYPE_HEADER is created and bound as a word row.
     */
    public static final int TYPE_PERSON = 1001;

    /**
     * Word rows use this for reads and writes. After construction it is the instance made on the
     * constructor's last line, not the one getFavouriteItems opened.
     */
    DataBase database;
    /**
     * Scratch model filled on each add click and passed to addFavourite. A new WordModel is made
     * for every click.
     */
    WordModel currentWord;

    Context appContext;

    /**
     * Flattened list handed to setItems: each header followed by its words, in letter order.
     */
    List<PeopleListItem> items;
    /**
     * Its order decides the order of words inside every section.
     */
    List<WordModel> favourites;

    public ExpandableAdapter(Context context) {
        super(context);
        appContext = context;
        // appContext must be assigned before this call, because getFavouriteItems opens its own
        // DataBase from appContext. database is then replaced by the instance created after the
        // list is built.
        setItems(getFavouriteItems());
        currentWord = new WordModel();
        database = new DataBase(context);
    }

    // Groups the favourite words under a header per initial letter.
    private List<PeopleListItem> getFavouriteItems() {

        favourites = new ArrayList<>();

        database = new DataBase(appContext);

        // favourites is kept in a field because addSectionsJToOther reads it to fill the j to z and
        // other sections. Later database changes do not reach this list until a new adapter is
        // built.
        favourites = database.getAllFavouriteWord();

        // items is rebuilt from empty, and all 27 headers are added even when a letter has no
        // words. With the favourites apple, Bee and 42, the list holds 30 entries: a, apple, b,
        // Bee, c ... z, other, 42.
        items = new ArrayList<>();

        items.add(new PeopleListItem("a"));
        // Each letter makes a full pass over favourites and compares the first character in both
        // cases, so Apple and apple both land under a. Every word must be non-null and non-empty,
        // because charAt(0) is read.
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'a' || favourites.get(i).getWord().charAt(0) == 'A') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("b"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'b' || favourites.get(i).getWord().charAt(0) == 'B') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("c"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'c' || favourites.get(i).getWord().charAt(0) == 'C') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("d"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'd' || favourites.get(i).getWord().charAt(0) == 'D') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("e"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'e' || favourites.get(i).getWord().charAt(0) == 'E') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("f"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'f' || favourites.get(i).getWord().charAt(0) == 'F') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("g"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'g' || favourites.get(i).getWord().charAt(0) == 'G') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("h"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'h' || favourites.get(i).getWord().charAt(0) == 'H') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("i"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'i' || favourites.get(i).getWord().charAt(0) == 'I') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        // Must run after items and favourites are set above, because it appends to items rather
        // than starting a new list.
        addSectionsJToOther();
        return items;
    }

    @Override
    public void onBindViewHolder(ExpandableRecyclerAdapter.ViewHolder holder, int position) {
        // The cast below relies on onCreateViewHolder having made a PersonViewHolder for every
        // non-header type, so the two methods must keep the same test.
        if (getItemViewType(position) != TYPE_HEADER) {
            ((PersonViewHolder) holder).bind(position);
            return;
        }
        ((HeaderViewHolder) holder).bind(position);
    }

    @Override
    public ExpandableRecyclerAdapter<PeopleListItem>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // favourite_list_item is the same row layout FavouriteAdapter inflates, so both holders
        // look up the same view ids.
        if (viewType != TYPE_HEADER) {
            return new PersonViewHolder(inflate(R.layout.favourite_list_item, parent));
        }
        return new HeaderViewHolder(inflate(R.layout.item_header, parent));
    }


    /**
     * Header rows. The base class receives the item_arrow view from item_header, and this class
     * only sets the header text.
     */
    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        TextView headerName;

        public HeaderViewHolder(View itemView) {
            super(itemView, itemView.findViewById(R.id.item_arrow));
            headerName = itemView.findViewById(R.id.item_header_name);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Text holds the lowercase letter, or other, given to the header constructor.
            // setAllCaps shows it as A or OTHER without changing the stored value.
            headerName.setText(visibleItems.get(position).Text);
            headerName.setAllCaps(true);
        }
    }

    /**
     * Word rows. The constructor only finds the views; bind fills them and installs the working
     * click listeners for the row at hand.
     */
    public class PersonViewHolder extends ExpandableRecyclerAdapter.ViewHolder {

        ImageView favouriteIcon;
        TextView wordView;
        TextView meaningView;
        CardView card;

        public PersonViewHolder(View itemView) {
            super(itemView);
            favouriteIcon = itemView.findViewById(R.id.favouriteIcon);
            wordView = itemView.findViewById(R.id.favouriteWord);
            meaningView = itemView.findViewById(R.id.favouriteMeaning);
            card = itemView.findViewById(R.id.ll1);

            favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }

            });
        }

        /**
         * position indexes visibleItems, the rows currently shown, so it holds only for this bind
         * call.
         */
        public void bind(final int position) {
            wordView.setText(visibleItems.get(position).fword);
            meaningView.setText(visibleItems.get(position).fmeaning);
            // The meaning starts hidden on every bind, so a recycled holder never carries the open
            // state of another word.
            meaningView.setVisibility(View.GONE);

            // When checkerInDb returns 1 the row shows the filled heart heart_gf; any other value
            // shows heart_g.
            if (database.checkerInDb(visibleItems.get(position).fword) != 1) {
                favouriteIcon.setImageDrawable(appContext.getResources().getDrawable(R.drawable.heart_g));
            } else
                favouriteIcon.setImageDrawable(appContext.getResources().getDrawable(R.drawable.heart_gf));


            // Replaces the listener set in the constructor. The position is read when the row is
            // clicked, since a header toggled above it moves the row without binding it again.
            favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    // A return of 1 is treated as a removal. Otherwise the word was not removed
                    // and is added from the row's word and meaning. Either way the row stays in
                    // items, so an unfavourited word stays listed until a new adapter is built.
                    if (database.deleteFromFavourite(visibleItems.get(position).fword) != 1) {
                        // A new WordModel is made per click, so a later click never changes the
                        // object already passed to addFavourite.
                        currentWord = new WordModel();
                        currentWord.setWord(visibleItems.get(position).fword);
                        currentWord.setMeaning(visibleItems.get(position).fmeaning);
                        database.addFavourite(currentWord);
                        favouriteIcon.setImageDrawable(appContext.getResources().getDrawable(R.drawable.heart_gf));
                        Toast.makeText(appContext, visibleItems.get(position).fword + " Added into your Favourite List", Toast.LENGTH_SHORT).show();
                    } else {
                        favouriteIcon.setImageDrawable(appContext.getResources().getDrawable(R.drawable.heart_g));
                        Toast.makeText(appContext, visibleItems.get(position).fword + " Remove from your watchlist Favourite List", Toast.LENGTH_SHORT).show();

                    }
                }
            });


            // Set again on each bind so the listener points at this holder's meaningView. Toggling
            // needs no position.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Meaning visibility lives on the view, not the item; bind hides it again.
                    if (meaningView.getVisibility() == View.VISIBLE) {
                        meaningView.setVisibility(View.GONE);
                    } else meaningView.setVisibility(View.VISIBLE);
                }

            });
        }
    }

    /**
     * Header items carry only Text. Word items also set Text to the word, a space and the meaning,
     * though the holders here read fword and fmeaning for them.
     */
    public static class PeopleListItem extends ExpandableRecyclerAdapter.ListItem {
        public String Text;
        public String fword;
        public String fmeaning;

        public PeopleListItem(String Text) {
            // Header items leave fword and fmeaning null; only PersonViewHolder reads those
            // fields.
            super(TYPE_HEADER);
            this.Text = Text;
        }

        public PeopleListItem(String fword, String fmeaning) {
            super(TYPE_PERSON);
            this.Text = fword + " " + fmeaning;
            this.fword = fword;
            this.fmeaning = fmeaning;

        }
    }

    /**
     * Continues the build started by getFavouriteItems, appending headers j to z and other with
     * the same per-letter pass. Calling it again on the same items would add a second run of these
     * sections.
     */
    public void addSectionsJToOther() {

        items.add(new PeopleListItem("j"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'j' || favourites.get(i).getWord().charAt(0) == 'J') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("k"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'k' || favourites.get(i).getWord().charAt(0) == 'K') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }


        items.add(new PeopleListItem("l"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'l' || favourites.get(i).getWord().charAt(0) == 'L') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("m"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'm' || favourites.get(i).getWord().charAt(0) == 'M') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }


        items.add(new PeopleListItem("n"));

        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'n' || favourites.get(i).getWord().charAt(0) == 'N') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("o"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'o' || favourites.get(i).getWord().charAt(0) == 'O') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("p"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'p' || favourites.get(i).getWord().charAt(0) == 'P') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("q"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'q' || favourites.get(i).getWord().charAt(0) == 'Q') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("r"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'r' || favourites.get(i).getWord().charAt(0) == 'R') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("s"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 's' || favourites.get(i).getWord().charAt(0) == 'S') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("t"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 't' || favourites.get(i).getWord().charAt(0) == 'T') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("u"));

        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'u' || favourites.get(i).getWord().charAt(0) == 'U') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("v"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'v' || favourites.get(i).getWord().charAt(0) == 'V') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("w"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'w' || favourites.get(i).getWord().charAt(0) == 'W') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("x"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'x' || favourites.get(i).getWord().charAt(0) == 'X') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

        items.add(new PeopleListItem("y"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'y' || favourites.get(i).getWord().charAt(0) == 'Y') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }
        items.add(new PeopleListItem("z"));
        for (int i = 0; i < favourites.size(); i++) {
            {
                if (favourites.get(i).getWord().charAt(0) == 'z' || favourites.get(i).getWord().charAt(0) == 'Z') {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }


        // The other section takes every word whose first character is not an ASCII letter.
        items.add(new PeopleListItem("other"));

        for (int i = 0; i < favourites.size(); i++) {
            {
                // The first character is made into a one-character string and tested against
                // [a-zA-Z]. For 42 the string 4 fails, so the word goes here; a word starting with
                // é fails too, since the class holds only ASCII letters.
                if (!("" + favourites.get(i).getWord().charAt(0)).matches("^[a-zA-Z]")) {
                    items.add(new PeopleListItem(favourites.get(i).getWord(), favourites.get(i).getMeaning()));
                }
            }
        }

    }
}
