/*
 * Reads a font's weight and whether it is italic.
 */
package app.fonts;

/**
 * Reads the style of a font entry.
 */
public interface Processor {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
