package app.utils.xtra;

/**
 * An id and its name, for combo boxes: the box shows the name, getLong gives the id.
 */
public class KeyValue {

    private final long key;
    private final String value;

    public KeyValue(long key, String value) {
        this.key = key;
        this.value = value;
    }

    public long getLong() {
        return key;
    }

    @Override
    public String toString() {
        return value;
    }
}
