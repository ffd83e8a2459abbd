package videos;

/**
 * One video of a section: the video address and its poster image.
 */
public class VideoItem {
    public String video, poster;

    public VideoItem(String video, String poster) {
        this.video = video;
        this.poster = poster;
    }
}
