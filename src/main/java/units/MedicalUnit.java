package units;

import android.graphics.drawable.Drawable;

/**
 * One unit of the medical guide: emblem, name, the two "attempt" lines and the phone.
 */
public class MedicalUnit {
    public Drawable emblem;
    public String name, attempt, attempt2, phone;

    public MedicalUnit(Drawable emblem, String name, String attempt, String attempt2, String phone) {
        this.emblem = emblem;
        this.name = name;
        this.attempt = attempt;
        this.attempt2 = attempt2;
        this.phone = phone;
    }
}
