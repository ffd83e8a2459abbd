package cards;

/**
 * One row of Medicamentos: name, strength and pharmaceutical form.
 */
public class MedicineItem {
    public String name, strength, form;

    public MedicineItem(String name, String strength, String form) {
        this.name = name;
        this.strength = strength;
        this.form = form;
    }
}
