/*
 * Holds one application identifier and its optional label, both fixed when the record is built.
 */
package app.dat;

public class AidRecord {
    public final String aid;
    public final String label;

    public AidRecord(String aid, String label) {
        this.aid = aid;
        this.label = label;
    }
}
