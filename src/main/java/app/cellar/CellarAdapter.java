/*
 * Binds cellar, consumed, wish-list or wine rows from a database cursor into a RecyclerView, with
 * a native ad row inserted at every ninth list position. getItemCount and onBindViewHolder
 * translate between list positions and cursor rows. getItemViewType picks ad or entry layouts for
 * onCreateViewHolder. bindViewHolder fills either an ad template from a pool of preloaded native
 * ads, or an entry's text, rating and picture according to the entry type given to the
 * constructor. The constructor starts an AdLoader that fills the pool, which is refilled after
 * five ad rows have been bound, and tapping an entry row hands its id and table name to the
 * EntryClickListener.
 */
package app.cellar;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.pridalix.swm.R;
import com.pridalix.swm.ViewBottle;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CellarAdapter extends CursorRecyclerAdapter<CellarAdapter.EntryViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    private final LayoutInflater inflater;

    /**
     * Chooses both the entry layout and the columns read while binding. The branches recognise
     * SWMEntry, Consumed, WishEntry and WineEntry, and since it is compared with equals, it must
     * be a non-null string.
     */
    private String entryType = null;

    private final Context context;
    
    private final Cursor cursor2;

    private final EntryClickListener listener;

    // Advertisement
    private int adCount = 0;

    /**
     * Requests batches of five native ads. Each loaded ad is appended to nativeAds, which
     * bindViewHolder reads round-robin.
     */
    private final AdLoader adLoader;

    /**
     * Pool of ads shown by ad rows; it is emptied and re-requested each time five ad rows have
     * been bound since the last refill.
     */
    private final List<NativeAd> nativeAds = new ArrayList<>();

    /**
     * Receives the arguments for opening an entry: the entry id under ViewBottle.ARG_ENTRY_ID and
     * its table name under ViewBottle.ARG_ENTRY_TABLE.
     */
    public interface EntryClickListener {
        void onEntryClick(Bundle entryArgs);
    }

    /**
     * One holder class serves both row kinds. The constructor tells them apart by whether the
     * inflated layout contains adTemplate, and only entry rows get a click listener.
     */
    public class EntryViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView locationDateView;
        TextView typeSizeView;
        TextView purchaseView;
        TextView statusView;
        TextView fullTextView;
        ImageView pictureView;
        RatingBar ratingBar;
        /**
         * Set by bindViewHolder on every entry bind, so the click listener reports the entry last
         * bound into this reused row.
         */
        String entryId;
        Boolean isAd = false;
        NativeAdView adView;
        TemplateView adTemplate;

        EntryViewHolder(View rowView) {
            super(rowView);
            if(rowView.findViewById(R.id.adTemplate) != null) {
                isAd = true;
                adTemplate = rowView.findViewById(R.id.adTemplate);
                adView = rowView.findViewById(R.id.adView);
            }
            else {
                priceView = rowView.findViewById(R.id.priceentry);
                locationDateView = rowView.findViewById(R.id.locationanddateentry);
                typeSizeView = rowView.findViewById(R.id.typeandsizeentry);
                purchaseView = rowView.findViewById(R.id.purchaselocationentry);
                statusView = rowView.findViewById(R.id.statusentry);
                fullTextView = rowView.findViewById(R.id.fulltextentry);
                pictureView = rowView.findViewById(R.id.pictureentry);
                ratingBar = rowView.findViewById(R.id.ratingbarentry);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle entryArgs = new Bundle();
                        entryArgs.putString(ViewBottle.ARG_ENTRY_ID, entryId);
                        // Consumed entries are rows of the SWMEntry table, so that table name is
                        // passed instead; every other type is used as the table name itself.
                        if(entryType.equals("Consumed"))
                            entryArgs.putString(ViewBottle.ARG_ENTRY_TABLE, "SWMEntry");
                        else
                            entryArgs.putString(ViewBottle.ARG_ENTRY_TABLE, entryType);
                        listener.onEntryClick(entryArgs);

                    }
                });
            }
        }
    }

    /**
     * The cursor becomes the data source through CursorRecyclerAdapter, and type fixes the columns
     * read and the entry layout for the adapter's lifetime.
     */
    public CellarAdapter(Context context, Cursor cursor, String type, final EntryClickListener listener)
    {
        super(context, cursor);

        this.inflater = LayoutInflater.from(context);
        this.context= context;
        this.entryType = type;
        this.cursor2 = cursor;
        this.listener = listener;

        // Ad loader
        adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Add it to the list
                        nativeAds.add(nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Retries a five-ad request only when no request is in flight and the pool
                        // is still empty, so a failure after some ads have arrived does not start
                        // another load.
                        if(!adLoader.isLoading() && nativeAds.size() == 0)
                            adLoader.loadAds(new AdRequest.Builder().build(), 5);
                    }
                }).build();

        // The first batch is requested at construction; ad rows bound before any ad arrives are
        // collapsed by bindViewHolder.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Type 1 makes onCreateViewHolder inflate the adrow layout, and type 0 an entry layout.
     */
    @Override
    public int getItemViewType(int position) {
        // Every 9th position (after the first) shows an ad
        if(position==0)
            return 0;

        // Position 0 is excluded above because 0 % 9 is also 0; positions 9, 18, 27 and so on
        // return 1.
        if(position%9==0)
            return 1;

        return 0;
    }

    /**
     * Example: position 10 binds cursor row 9 and position 19 binds row 17. An ad position such as
     * 9 still moves the cursor to row 8, but the ad holder never reads it.
     */
    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        // Ad rows take list positions 9, 18, ..., so the entry of position p is cursor row p - p/9.
        super.onBindViewHolder(holder, position - position / 9);
    }

    /**
     * A null cursor binds nothing. Entry holders are filled column by column inside one try block,
     * so a missing column or unparsable value silently stops binding that row and leaves the
     * remaining views as they were.
     */
    public void bindViewHolder(EntryViewHolder holder, Cursor cursor) {
        if(cursor==null) return;

        if(holder.isAd) {
            // Until ads arrive, or after the pool has just been cleared, the ad row is collapsed
            // rather than shown empty.
            if(nativeAds.isEmpty()) {
                holder.adView.setVisibility(View.GONE);
                return;
            }

            // Rotates through the pool: with three ads loaded, successive ad rows show ads 0, 1,
            // 2, 0, 1.
            NativeAd nativeAd = nativeAds.get(adCount++ % nativeAds.size());

            // On the fifth ad row the counter resets and the pool is emptied and re-requested. The
            // ad already taken above is still shown in this row.
            if(adCount > 4) {
                adCount = 0;
                nativeAds.clear();
                adLoader.loadAds(new AdRequest.Builder().build(), 5);
            }

            final NativeTemplateStyle newStyle = new NativeTemplateStyle.Builder().build();

            holder.adTemplate.setStyles(newStyle);
            holder.adTemplate.setNativeAd(nativeAd);

            holder.adView.setVisibility(View.VISIBLE);
            return;
        }

        try {

            // Read before any other column, so a failure later in this block still leaves the
            // click target pointing at this entry.
            holder.entryId = cursor.getString(cursor.getColumnIndex("_id"));

            if(entryType.equals("SWMEntry") || entryType.equals("Consumed")) {
                // CellarDate is stored as text and parsed as epoch milliseconds for
                // java.util.Date. A null date becomes 0 and is formatted as the epoch itself.
                String cellarDate = cursor.getString(cursor.getColumnIndexOrThrow("CellarDate"));
                long cellarDateLong = 0;
                if (cellarDate != null)
                    cellarDateLong = Long.parseLong(cellarDate);

                String cellarDateText = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(cellarDateLong));

                // Shows price and value side by side: Price 12 and Value 20 give $12/$20.
                holder.priceView.setText("$" + cursor.getString(cursor.getColumnIndex("Price")) + "/$" + cursor.getString(cursor.getColumnIndex("Value")));
                holder.locationDateView.setText("Stored in " + cursor.getString(cursor.getColumnIndex("Location")) + " on " + cellarDateText);
                String type = cursor.getString(cursor.getColumnIndex("Type"));
                if (type.equals(""))
                    type = "Unknown";
                holder.typeSizeView.setText(type + " " + cursor.getString(cursor.getColumnIndex("Size")));
                String purchaseLocation = cursor.getString(cursor.getColumnIndex("PurchaseLocation"));
                if (purchaseLocation.equals(""))
                    holder.purchaseView.setText("Purchased from unknown");
                else
                    holder.purchaseView.setText("Purchased from " + purchaseLocation);

                String consumeDateStr = cursor.getString(cursor.getColumnIndexOrThrow("ConsumeDate"));

                // A ConsumeDate that is null or "0" shows the status alone; any other value is
                // parsed as epoch milliseconds and appended after " on ".
                if(consumeDateStr==null || consumeDateStr.equals("0"))
                    holder.statusView.setText("Status: " + cursor.getString(cursor.getColumnIndex("Status")));
                else {
                    long consumedDate = Long.parseLong(consumeDateStr);
                    String consumeDateText = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(consumedDate));
                    holder.statusView.setText("Status: " + cursor.getString(cursor.getColumnIndex("Status")) + " on " + consumeDateText);
                }

                // The bar shows UserRating unless it is 0 and SNRating is above 0. For example,
                // UserRating 0 with SNRating 4 shows 4, and UserRating 3 shows 3 whatever SNRating
                // is.
                if (cursor.getInt(cursor.getColumnIndex("UserRating")) == 0 && cursor.getInt(cursor.getColumnIndex("SNRating")) > 0)
                    holder.ratingBar.setRating(cursor.getFloat(cursor.getColumnIndex("SNRating")));
                else
                    holder.ratingBar.setRating(cursor.getFloat(cursor.getColumnIndex("UserRating")));

                // Appends " w/tag" only when the _id is exactly 32 characters long and the status
                // text built above contains Cellar, so this check must stay after the status is
                // set.
                if(cursor.getString(cursor.getColumnIndex("_id")).length() == 32 && holder.statusView.getText().toString().contains("Cellar"))
                    holder.statusView.setText(holder.statusView.getText() + " w/tag");
            }

            // This is a separate if, not an else of the branch above. SWMEntry and Consumed match
            // neither test here and go straight to the shared text and image steps.
            if(entryType.equals("WishEntry"))
            {
                holder.priceView.setText("$" + cursor.getString(cursor.getColumnIndex("PossPrice")));
                String type = cursor.getString(cursor.getColumnIndex("Type"));
                if (type.equals(""))
                    type = "Unknown";
                holder.typeSizeView.setText(type + " " + cursor.getString(cursor.getColumnIndex("WishedSize")));
                String wishedAt = cursor.getString(cursor.getColumnIndex("WishedAt"));
                if (wishedAt.equals(""))
                    holder.purchaseView.setText("Wished for at unknown");
                else
                    holder.purchaseView.setText("Wished for at " + wishedAt);

                if (cursor.getInt(cursor.getColumnIndex("UserRating")) == 0 && cursor.getInt(cursor.getColumnIndex("SNRating")) > 0)
                    holder.ratingBar.setRating(cursor.getFloat(cursor.getColumnIndex("SNRating")));
                else
                    holder.ratingBar.setRating(cursor.getFloat(cursor.getColumnIndex("UserRating")));

                // Wish rows set no status or storage text, so both views are hidden.
                holder.statusView.setVisibility(View.GONE);
                holder.locationDateView.setVisibility(View.GONE);
            }
            else if(entryType.equals("WineEntry")) {
                // Wine rows show only the Value column as the price, and the type without a size.
                holder.priceView.setText("$" + cursor.getString(cursor.getColumnIndex("Value")));
                String type = cursor.getString(cursor.getColumnIndex("Type"));
                if (type.equals(""))
                    type = "Unknown";
                holder.typeSizeView.setText(type);

                if (cursor.getInt(cursor.getColumnIndex("UserRating")) == 0 && cursor.getInt(cursor.getColumnIndex("SNRating")) > 0)
                    holder.ratingBar.setRating(cursor.getFloat(cursor.getColumnIndex("SNRating")));
                else
                    holder.ratingBar.setRating(cursor.getFloat(cursor.getColumnIndex("UserRating")));
            }

            holder.fullTextView.setText(cursor.getString(cursor.getColumnIndex("FullText")));
            // Show the placeholder image
            holder.pictureView.setImageResource(R.drawable.bottle_logo);

            // Load image
            if(entryType.equals("WineEntry")) {
                // A WineEntry row's own _id identifies the wine, while other types use their
                // WineID column. The int form becomes the view tag that lets the loader drop
                // results for a row rebound in the meantime, and the string form is the lookup
                // key. The placeholder set above covers the row's previous picture until the
                // loader finishes.
                WineImageLoader task = new WineImageLoader(holder.pictureView, cursor.getInt(cursor.getColumnIndex("_id")), context.getResources().getDisplayMetrics().density);
                task.execute(holder, cursor.getString(cursor.getColumnIndex("_id")), context);
            }
            else {
                WineImageLoader task = new WineImageLoader(holder.pictureView, cursor.getInt(cursor.getColumnIndex("WineID")), context.getResources().getDisplayMetrics().density);
                task.execute(holder, cursor.getString(cursor.getColumnIndex("WineID")), context);
            }
        }
        catch(Exception ignored) {}

    }
    
    /**
     * viewType 1 from getItemViewType gets the ad layout. Entry rows use wineitem for WineEntry
     * and commonitem for every other type, and EntryViewHolder works out which kind it received
     * from the inflated views.
     */
    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View rowView;
    	
    	if(viewType == 1) {
            rowView = inflater.inflate(R.layout.adrow, parent, false);
        }
    	else {
            if (entryType.equals("WineEntry"))
                rowView = inflater.inflate(R.layout.wineitem, parent, false);
            else
                rowView = inflater.inflate(R.layout.commonitem, parent, false);
    	}
				
		return new EntryViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        int adItems = 0;
        int realItems = 0;
        // A missing cursor throws here and leaves both counts at 0. Java's truncating division
        // also gives 0 ad rows for 0 or 1 entries, where n - 2 is negative.
        try {
            realItems = getCursor().getCount();
            // Ad rows at positions 9, 18, 27, ... sit between entries, so n entries need
            // (n - 2) / 8 of them: 0 for up to 9 entries, 1 for 17, 2 for 18, 3 for 26.
            adItems = (realItems - 2) / 8;
        } catch(Exception ignored){
        }

        return realItems + adItems; 
    }

    /**
     * The fast-scroll bubble gets an empty label for every position.
     */
    @Override
    public String getSectionName(int position) {
        return "";
    }
}
