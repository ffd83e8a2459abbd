package model;

/**
 * An entry of the home screen menu: title, icon drawable and text size.
 */
public class MenuItem {
    public String title;
    public int icon;
    public int textSize;

    public MenuItem(String title, int icon, int textSize) {
        this.title = title;
        this.icon = icon;
        this.textSize = textSize;
    }
}
