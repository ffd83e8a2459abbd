package a1;

/**
 * One baby of the grid: name, birth date and thumbnail URL.
 */
public class BebeItem {
    public String name;
    public String date;
    public String thumbnail;

    public BebeItem(String name, String date, String thumbnail) {
        this.name = name;
        this.date = date;
        this.thumbnail = thumbnail;
    }
}
