package c1;

/**
 * One poster: its image address ("cartazes") and its PDF address ("pdf").
 */
public class CartazCard {
    public final String image;
    public final String pdf;

    public CartazCard(String image, String pdf) {
        this.image = image;
        this.pdf = pdf;
    }
}
