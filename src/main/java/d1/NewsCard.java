package d1;

/**
 * One news item: thumbnail address, title and the address of its page ("texto").
 */
public class NewsCard {
    public final String thumbnail;
    public final String title;
    public final String text;

    public NewsCard(String thumbnail, String title, String text) {
        this.thumbnail = thumbnail;
        this.title = title;
        this.text = text;
    }
}
