/**
 * Mutable holder for one text string; the no-argument constructor starts it empty.
 */
public class Label {
    public String text;

    public Label() {
        this("");
    }

    public Label(String text) {
        this.text = text;
    }
}
