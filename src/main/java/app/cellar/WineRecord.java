package app.cellar;

/**
 * One wine, cellar entry or wish as read from or written to the provider. Strings start empty,
 * never null, because the writers trim them.
 */
public class WineRecord {
    public String id = "";
    public String wineId = "";
    public String vintage = "";
    public String winery = "";
    public String wineName = "";
    public String type = "";
    public String fullText = "";
    public byte[] picture;
    public String value = "";
    public long drinkStart;
    public long drinkEnd;
    public boolean ua;
    public float userRating;
    public float snRating;
    public String tastingNotes = "";
    public String tastedWith = "";

    // cellar entry
    public String price = "";
    public String pricePaidFormatted = "";
    public String location = "";
    public String size = "";
    public String status = "";
    public String purchaseLocation = "";
    public long cellarDate;
    public long consumeDate;
    public long latitude;
    public long longitude;
    public boolean owned;

    // wish entry
    public String wishedAt = "";
    public String wishedWith = "";
    public String wishedSize = "";
    public String possPrice = "";

    // copies and display values
    public String purchaseLocationCopy = "";
    public String tastedWithCopy = "";
    public String pricePaidCopy = "";
    public String sizeCopy = "";
    public String displayName = "";
    public long dateAdded;
    public long dateConsumed;
    public boolean consumed;
}
