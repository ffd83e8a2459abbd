package cards;

// One SeDiMe address card.
public class CardObjects {
    public String name;
    public String address;
    public String cep;
    public String phone;

    public CardObjects(String name, String address, String cep, String phone) {
        this.name = name;
        this.address = address;
        this.cep = cep;
        this.phone = phone;
    }
}
