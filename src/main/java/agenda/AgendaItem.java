package agenda;

/**
 * One event of a unit's agenda.
 */
public class AgendaItem {
    public String title, speaker, location, time, date;

    public AgendaItem(String title, String speaker, String location, String time, String date) {
        this.title = title;
        this.speaker = speaker;
        this.location = location;
        this.time = time;
        this.date = date;
    }
}
