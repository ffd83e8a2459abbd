package units;

import android.graphics.Bitmap;

/**
 * One row of InfoUnidade: image, name and phone.
 */
public class UnitCard {
    public Bitmap image;
    public String name, phone;

    public UnitCard(Bitmap image, String name, String phone) {
        this.image = image;
        this.name = name;
        this.phone = phone;
    }
}
