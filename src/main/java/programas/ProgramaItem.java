package programas;

import android.graphics.drawable.Drawable;

/**
 * One Saúde Total programme: name, detail text and image.
 */
public class ProgramaItem {
    public String name, description;
    public Drawable image;

    public ProgramaItem(String name, String description, Drawable image) {
        this.name = name;
        this.description = description;
        this.image = image;
    }
}
