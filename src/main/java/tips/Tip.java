package tips;

/**
 * One orientation: title, date, thumbnail address, page address and the title of the screen
 * that lists it.
 */
public class Tip {
    public String title, date, thumbnail, text, screenTitle;

    public Tip(String title, String date, String thumbnail, String text, String screenTitle) {
        this.title = title;
        this.date = date;
        this.thumbnail = thumbnail;
        this.text = text;
        this.screenTitle = screenTitle;
    }
}
