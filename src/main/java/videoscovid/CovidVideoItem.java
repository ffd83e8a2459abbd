package videoscovid;

/**
 * One video: its address and its poster image address.
 */
public class CovidVideoItem {
    public final String video;
    public final String poster;

    public CovidVideoItem(String video, String poster) {
        this.video = video;
        this.poster = poster;
    }
}
