package styles;

/**
 * A combo-box entry: an id with the label it shows.
 */
public class ComboBoxItem {

    long id;
    String label;

    public ComboBoxItem(long id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * The combo shows the label; the id is kept alongside it.
     */
    @Override
    public String toString() {
        return label;
    }
}
