package podcast;

/**
 * One podcast episode: title, description, image address (post) and audio address (podcast).
 */
public class PodcastItem {
    public final String title;
    public final String description;
    public final String post;
    public final String podcast;

    public PodcastItem(String title, String description, String post, String podcast) {
        this.title = title;
        this.description = description;
        this.post = post;
        this.podcast = podcast;
    }
}
