/*
 * Immutable pair of a font weight and an italic flag, fixed at construction.
 */
package app.typeface;

/**
 * One font of a family: its weight and whether it is italic.
 */
public final class FontEntry {
    public final int weight;
    public final boolean italic;

    public FontEntry(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
